// Stand-in for xUtils 2's multipart request body: hands on to httpmime's MultipartEntity.
package com.lidroid.xutils.http.client.multipart;

import com.lidroid.xutils.http.client.multipart.content.ContentBody;

import java.nio.charset.Charset;

@SuppressWarnings("deprecation")
public class MultipartEntity extends org.apache.http.entity.mime.MultipartEntity {

    public MultipartEntity() {
        super();
    }

    // A null boundary lets httpmime make one.
    public MultipartEntity(HttpMultipartMode mode, String boundary, Charset charset) {
        super(org.apache.http.entity.mime.HttpMultipartMode.valueOf(mode.name()), boundary, charset);
    }

    public void addPart(String name, ContentBody body) {
        super.addPart(name, body);
    }
}
