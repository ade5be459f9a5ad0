// Stand-in for xUtils 2's text part: hands on to httpmime's StringBody as text/plain.
package com.lidroid.xutils.http.client.multipart.content;

import org.apache.http.entity.ContentType;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class StringBody extends org.apache.http.entity.mime.content.StringBody implements ContentBody {

    // Without a charset the text goes as UTF-8, Android's default.
    public StringBody(String text) {
        this(text, StandardCharsets.UTF_8);
    }

    public StringBody(String text, Charset charset) {
        super(text, ContentType.create("text/plain", charset));
    }
}
