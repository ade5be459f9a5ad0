// Stand-in for xUtils 2's file part: hands on to httpmime's FileBody.
package com.lidroid.xutils.http.client.multipart.content;

import org.apache.http.entity.ContentType;

import java.io.File;

public class FileBody extends org.apache.http.entity.mime.content.FileBody implements ContentBody {

    public FileBody(File file) {
        super(file);
    }

    public FileBody(File file, String mimeType) {
        super(file, ContentType.create(mimeType));
    }
}
