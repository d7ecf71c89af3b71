// Stand-in for tests: replaces the app's remote servers (IP lookup, category API, the four song-search APIs, song file host).
package standin;

import com.google.gson.Gson;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class MusicServer {
    static final File DIR = new File("stubs/server");
    static final String FILES = "http://files.example.com/songs/";
    static final String IMAGES = "http://images.example.com/";

    static final class Category { String id; String name; }
    static final class Song { String id; String title; String artist; String file; }
    static final class Data { Map<String, List<Category>> categories; List<Song> songs; }

    private final Gson gson = new Gson();
    private final MockWebServer server = new MockWebServer();
    private final String countryCode;
    private final Data data;

    private MusicServer(String countryCode) throws IOException {
        this.countryCode = countryCode;
        try (Reader r = Files.newBufferedReader(new File(DIR, "music.json").toPath(), StandardCharsets.UTF_8)) {
            this.data = gson.fromJson(r, Data.class);
        }
    }

    public static MusicServer start(String countryCode) throws IOException {
        MusicServer s = new MusicServer(countryCode);
        s.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return s.answer(request);
            }
        });
        s.server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        return s;
    }

    public int getPort() { return server.getPort(); }

    public void shutdown() throws IOException { server.shutdown(); }

    public void pointJvmAtMe() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
        System.clearProperty("http.nonProxyHosts");
    }

    private MockResponse answer(RecordedRequest request) {
        // getPath() turns a proxy-style target ("GET http://host/path HTTP/1.1") into "/", so read the request line.
        String[] line = request.getRequestLine().split(" ");
        String target = line.length > 1 ? line[1] : "/";
        HttpUrl url = HttpUrl.parse(target.startsWith("http") ? target : "http://localhost" + target);
        if (url == null) return notFound();
        String path = url.encodedPath();
        if (path.endsWith("/json")) {
            // Always answers with the country code given to start, whatever address the request
            // comes from, and with no other field; the public ip-api.com lookup works the country
            // out from the caller's IP and also sends fields such as status and country.
            return json(row("countryCode", countryCode));
        }
        if (path.endsWith("/getCategory")) {
            List<Category> children = data.categories.get(url.queryParameter("id"));
            List<Object> out = new ArrayList<>();
            for (Category c : children == null ? Collections.<Category>emptyList() : children) {
                out.add(row("id", c.id, "name", c.name, "app_img", IMAGES + c.id + ".png"));
            }
            return json(out);
        }
        if (path.endsWith("/web")) {
            List<Object> songs = page(url, "key", "page", "limit", s -> row("song_id", s.id, "song_name", s.title,
                    "artist_name", s.artist, "listen_file", FILES + s.file, "album_logo", IMAGES + s.id + ".png"));
            return json(row("data", row("songs", songs)));
        }
        if (path.endsWith("/scr_search_tag")) {
            return json(row("musics", page(url, "keyword", "pgc", "rows", s -> row("id", s.id, "songName", s.title,
                    "artist", s.artist, "mp3", FILES + s.file, "cover", IMAGES + s.id + ".png"))));
        }
        if (path.endsWith("/search.php")) {
            return json(row("music_list", page(url, "s", "page", "per_page", s -> row("music_id", s.id,
                    "music_title", s.title, "music_artist", s.artist, "file_uri", FILES + s.file,
                    "cover_img", IMAGES + s.id + ".png"))));
        }
        if (path.endsWith("/search")) {
            return json(row("data", page(url, "keyword", null, "limit", s -> row("song_id", s.id,
                    "song_name", s.title, "artist_name", s.artist))));
        }
        if (path.startsWith("/songs/")) {
            String name = path.substring("/songs/".length());
            for (Song s : data.songs) {
                if (s.file.equals(name)) return songFile(s.file);
            }
        }
        return notFound();
    }

    /** Page p (1-based; page 1 when pageParam is null) of size n of the songs whose title or artist contains the keyword. */
    private List<Object> page(HttpUrl url, String keyParam, String pageParam, String sizeParam, Function<Song, Object> view) {
        String keyword = url.queryParameter(keyParam);
        String key = keyword == null ? "" : keyword.toLowerCase(Locale.ROOT);
        int p = pageParam == null ? 1 : intParam(url, pageParam);
        int n = intParam(url, sizeParam);
        List<Object> out = new ArrayList<>();
        int index = 0;
        for (Song s : data.songs) {
            if (s.title.toLowerCase(Locale.ROOT).contains(key) || s.artist.toLowerCase(Locale.ROOT).contains(key)) {
                if (index >= (long) (p - 1) * n && index < (long) p * n) out.add(view.apply(s));
                index++;
            }
        }
        return out;
    }

    private static int intParam(HttpUrl url, String name) {
        try {
            return Integer.parseInt(url.queryParameter(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    private MockResponse json(Object body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(new Buffer().writeUtf8(gson.toJson(body)));
    }

    private static MockResponse songFile(String file) {
        try {
            byte[] bytes = Files.readAllBytes(new File(DIR, "songs/" + file).toPath());
            return new MockResponse().setHeader("Content-Type", "audio/mpeg").setBody(new Buffer().write(bytes));
        } catch (IOException e) {
            return notFound();
        }
    }

    private static MockResponse notFound() {
        return new MockResponse().setResponseCode(404);
    }
}
