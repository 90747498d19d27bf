package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the animals web server (index.php), which can't be reached here. It builds each
 * page from a data file of animals, in the markup that the app's Parser reads, and answers each
 * image URL with a small PNG in one plain colour worked out from the image's name.
 *
 * Run alone: java stubs/host/AnimalsServer.java PORT DATA_FILE, then start the app with
 * -Dallanimals.base_url=http://127.0.0.1:PORT/index.php
 *
 * The data file has one line a fact, and each "animal ID|Name" line starts an animal:
 * "info TEXT" adds a paragraph, "fact TEXT" a fact, "related ID" a related animal and
 * "photo NAME" a photo.
 */
public class AnimalsServer {

    private static class Animal {
        String id, name;
        List<String> info = new ArrayList<>(), facts = new ArrayList<>(), related = new ArrayList<>(), photos = new ArrayList<>();
    }

    private final Map<String, Animal> mAnimals = new LinkedHashMap<>();
    private final HttpServer mServer;
    private final String mImages;

    public AnimalsServer(int port, String dataFile) throws IOException {
        Animal animal = null;
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            String[] parts = line.trim().split(" ", 2);
            if (parts.length < 2 || parts[0].startsWith("#"))
                continue;
            if (parts[0].equals("animal")) {
                animal = new Animal();
                animal.id = parts[1].split("\\|")[0];
                animal.name = parts[1].split("\\|")[1];
                mAnimals.put(animal.id, animal);
            } else if (parts[0].equals("info")) animal.info.add(parts[1]);
            else if (parts[0].equals("fact")) animal.facts.add(parts[1]);
            else if (parts[0].equals("related")) animal.related.add(parts[1]);
            else if (parts[0].equals("photo")) animal.photos.add(parts[1]);
        }
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mImages = "http://127.0.0.1:" + port + "/img/";
        mServer.createContext("/index.php", exchange -> answer(exchange, "text/html", page(exchange).getBytes(StandardCharsets.UTF_8)));
        mServer.createContext("/img/", exchange -> answer(exchange, "image/png", image(exchange.getRequestURI().getPath())));
    }

    public void start() {
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }

    private String page(HttpExchange exchange) {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&"))
            query.put(pair.split("=", 2)[0], pair.contains("=") ? pair.split("=", 2)[1] : "");
        if ("1".equals(query.get("l")))
            return list(new ArrayList<>(mAnimals.keySet()));
        Animal animal = mAnimals.get(query.get("a"));
        if (animal == null)
            return "<html><body>No such animal</body></html>";
        String type = query.get("t");
        if ("r".equals(type))
            return list(animal.related);
        StringBuilder page = new StringBuilder("<p class=\"p_justify\">");
        if ("f".equals(type))
            page.append(animal.facts.isEmpty() ? "No facts yet."
                    : "<b>" + String.join("</b><div class=\"line\"></div><b>", animal.facts) + "</b>");
        else if ("p".equals(type))
            for (String photo : animal.photos)
                page.append(link(photo));
        else
            page.append(link("animal-" + animal.id)).append(String.join("</p>\n<p class=\"p_justify\">", animal.info));
        return page.append("</p>").toString();
    }

    private String list(List<String> ids) {
        StringBuilder list = new StringBuilder("<ul>");
        for (String id : ids)
            if (mAnimals.containsKey(id))
                list.append("<li><a href=\"index.php?a=").append(id).append("\">").append(mAnimals.get(id).name).append("</a></li>");
        return list.append("</ul>").toString();
    }

    private String link(String photo) {
        return "<a href=\"" + mImages + photo + "-big.png\"><img src=\"" + mImages + photo + "-small.png\"></a>";
    }

    private static byte[] image(String path) throws IOException {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Color colour = new Color(path.hashCode() & 0xFFFFFF);
        for (int x = 0; x < 16; x++)
            for (int y = 0; y < 16; y++)
                image.setRGB(x, y, colour.getRGB());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static void answer(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        new AnimalsServer(Integer.parseInt(args[0]), args[1]).start();
    }
}
