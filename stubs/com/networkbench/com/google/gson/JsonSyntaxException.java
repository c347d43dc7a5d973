// Stand-in for the Tingyun agent's bundled Gson: the exception its parser throws for malformed JSON.
package com.networkbench.com.google.gson;

public class JsonSyntaxException extends JsonParseException {
    public JsonSyntaxException(Throwable cause) {
        super(cause);
    }
}
