package com.velvimex.socialdetection.basecomponents.retrofit.progress;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * description: 上传文件包装类
 */

public class UploadFileRequestBody extends RequestBody {

    /**
     * 实际请求体
     */
    private RequestBody fileBody;

    /**
     * 进度条回调
     */
    private ProgressListener listener;

    /**
     * 包装完成的BufferedSink
     */
    private BufferedSink sink;

    /**
     *  构造函数，赋值
     * @param file 上传的文件
     * @param listener 进度回调接口
     */
    public UploadFileRequestBody(File file, ProgressListener listener) {
        //使用Okhttp3的multipart,在RequestBody里面封装了文件的type以及file的byte[]
        this.fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // Called from every write without a null check, so it must not be null.
        this.listener = listener;
    }

    /**
     *
     * @return 返回requestBody的字节长度
     * @throws IOException 异常
     */
    @Override
    public long contentLength() throws IOException {
        return fileBody.contentLength();
    }

    /**
     * 返回该requestBody的MediaType
     */
    @Override
    public MediaType contentType() {
        return fileBody.contentType();
    }

    /**
     * 该方法用来向Okio.Buffer写入,这里我们写入的是requestBody,
     * 在写入的时候会回调ForwardingSink的write方法，我们也在里面回调进度接口方法
     * @param sink 基础sink
     * @throws IOException 异常
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Built around the sink of this call, so a body sent again (a retry or a redirect) goes to
        // the new sink and its byte count starts from 0.
        this.sink = Okio.buffer(wrapSink(sink));
        //写入
        fileBody.writeTo(this.sink);
        //必须调用flush，否则将不会触发wrapSink中的write方法
        this.sink.flush();
    }

    /**
     * 对Sink进行包装
     * @param sink 基Sink
     * @return 包装好的Sink
     */
    private Sink wrapSink(Sink sink) {
        // onProgress fires once per chunk written. done becomes true when the running count equals
        // contentLength.
        ForwardingSink forwardingSink = new ForwardingSink(sink) {
            //当前写入字节数
            long bytesWritten = 0L;
            //总字节数
            long contentTotal = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Forward first, then report, so progress counts only bytes already handed
                // downstream.
                super.write(source, byteCount);
                // The length is looked up on the first write. It is looked up again on each write
                // only while it reads 0.
                if (contentTotal == 0L) {
                    //获得contentLength的值，后续不再调用
                    contentTotal = contentLength();
                }
                //增加当前写入的字节数
                bytesWritten += byteCount;
                //回调上传接口
                listener.onProgress(bytesWritten, contentTotal, bytesWritten == contentTotal);
            }
        };
        return forwardingSink;
    }
}
