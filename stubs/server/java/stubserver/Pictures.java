// Server replacement (test support, not part of the app): pictures the server draws (plain placeholders for the
// catalogue's sample and guide images, the paint-film result), the text a photo carries in its metadata, and ZIP
// archives built from catalogue files.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class Pictures {

    static {
        System.setProperty("java.awt.headless", "true");
    }

    private Pictures() {
    }

    /** One solid colour per picture name (so different pictures tell apart), with a lighter frame. */
    static byte[] placeholder(String name) throws IOException {
        int hash = name.hashCode();
        Color base = Color.getHSBColor((hash & 0xffff) / 65535f, 0.35f, 0.85f);
        BufferedImage img = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(base);
        g.fillRect(0, 0, 320, 240);
        g.setColor(base.brighter());
        g.setStroke(new BasicStroke(8));
        g.drawRect(4, 4, 312, 232);
        g.dispose();
        return png(img);
    }

    /** The car's outline with one mark per measured point: green normal, orange paint repair, red filler repair. */
    static byte[] filmPicture(JsonObject bodyForm, JsonObject customize) throws IOException {
        int w = 600;
        int h = 300;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(0x55, 0x55, 0x60));
        g.setStroke(new BasicStroke(4));
        g.drawRoundRect(30, 40, w - 60, h - 80, 80, 80);
        for (JsonElement e : Json.arr(bodyForm, "points")) {
            JsonObject p = e.getAsJsonObject();
            int repair = Json.i(customize, Json.s(p, "pointCode").toLowerCase(Locale.ROOT), -1);
            String colour = CheckApi.repairColour(repair);
            g.setColor(colour.isEmpty() ? new Color(0xCC, 0xCC, 0xCC) : Color.decode(colour));
            int x = (int) (p.get("axisX").getAsDouble() * w);
            int y = (int) (p.get("axisY").getAsDouble() * h);
            g.fillOval(x - 14, y - 14, 28, 28);
        }
        g.dispose();
        return png(img);
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** "name=value" lines from a JPEG's comment segments or a PNG's text chunks. */
    static Map<String, String> textFields(byte[] data) {
        StringBuilder text = new StringBuilder();
        if (data.length > 4 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8) {
            int i = 2;
            while (i + 4 <= data.length && (data[i] & 0xff) == 0xff) {
                int marker = data[i + 1] & 0xff;
                if (marker == 0xda || marker == 0xd9) {
                    break;
                }
                int len = ((data[i + 2] & 0xff) << 8) | (data[i + 3] & 0xff);
                if (len < 2 || i + 2 + len > data.length) {
                    break;
                }
                if (marker == 0xfe) {
                    text.append(new String(data, i + 4, len - 2, StandardCharsets.UTF_8)).append('\n');
                }
                i += 2 + len;
            }
        } else if (data.length > 8 && (data[0] & 0xff) == 0x89 && data[1] == 'P') {
            int i = 8;
            while (i + 8 <= data.length) {
                int len = ((data[i] & 0xff) << 24) | ((data[i + 1] & 0xff) << 16) | ((data[i + 2] & 0xff) << 8) | (data[i + 3] & 0xff);
                String type = new String(data, i + 4, 4, StandardCharsets.ISO_8859_1);
                if (len < 0 || i + 12 + len > data.length) {
                    break;
                }
                if ("tEXt".equals(type)) {
                    String chunk = new String(data, i + 8, len, StandardCharsets.ISO_8859_1);
                    int zero = chunk.indexOf('\0');
                    text.append(zero < 0 ? chunk : chunk.substring(zero + 1)).append('\n');
                }
                i += 12 + len;
            }
        }
        Map<String, String> out = new LinkedHashMap<>();
        for (String line : text.toString().split("\r?\n")) {
            int eq = line.indexOf('=');
            if (eq > 0) {
                out.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
        return out;
    }

    /** A ZIP archive of text files (path -> content; none when files is null). */
    static byte[] zip(JsonObject files) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, JsonElement> e : (files == null ? new JsonObject() : files).entrySet()) {
                ZipEntry entry = new ZipEntry(e.getKey());
                // a fixed time, so the same files always give the same bytes (and MD5)
                entry.setTime(0L);
                zip.putNextEntry(entry);
                zip.write(e.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }
}
