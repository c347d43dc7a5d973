// Stand-in for the Tingyun agent's bundled Gson: the exception its parser throws for JSON it can't read.
package com.networkbench.com.google.gson;

public class JsonParseException extends RuntimeException {
    public JsonParseException(Throwable cause) {
        super(cause);
    }
}
