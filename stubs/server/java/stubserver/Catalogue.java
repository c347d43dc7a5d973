// Server replacement (test support, not part of the app): the catalogue data the app only reads (brands, areas,
// colours, shops and products, field and function configs, photo groups, check items and defect values, video
// config, diagnose software ...), from the data file that ships with the server
// (stubs/server/data/stubserver/catalogue.json).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

final class Catalogue {

    static final String RESOURCE = "stubserver/catalogue.json";

    final JsonObject root;

    private Catalogue(JsonObject root) {
        this.root = root;
    }

    /**
     * From -Dstubserver.catalogue=<file>, else the class-path resource stubserver/catalogue.json, else
     * stubs/server/data/stubserver/catalogue.json under the working directory.
     */
    static Catalogue load() throws IOException {
        String file = System.getProperty("stubserver.catalogue");
        byte[] data = null;
        if (file != null) {
            data = Files.readAllBytes(new File(file).toPath());
        }
        if (data == null) {
            try (InputStream in = Catalogue.class.getClassLoader().getResourceAsStream(RESOURCE)) {
                if (in != null) {
                    data = in.readAllBytes();
                }
            }
        }
        if (data == null) {
            File f = new File("stubs/server/data/" + RESOURCE);
            if (!f.isFile()) {
                throw new IOException("no catalogue: neither the resource " + RESOURCE + " nor " + f.getAbsolutePath());
            }
            data = Files.readAllBytes(f.toPath());
        }
        return new Catalogue(JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject());
    }

    JsonArray arr(String key) {
        return Json.arr(root, key);
    }

    JsonObject obj(String key) {
        JsonObject o = Json.obj(root, key);
        return o == null ? new JsonObject() : o;
    }
}
