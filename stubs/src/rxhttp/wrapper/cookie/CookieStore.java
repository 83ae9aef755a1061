/*
 * Stand-in for RxHttp's CookieStore (not served by any reachable registry): an okhttp3 CookieJar
 * that keeps each host's cookies in a file under the given folder, one Set-Cookie line each.
 */
package rxhttp.wrapper.cookie;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps one file per host, with one cookie line each. A new cookie replaces the stored one with
 * the same name, and an expired one deletes it. Loading returns only unexpired cookies matching
 * the URL. Input and output errors are only printed.
 */
public class CookieStore implements CookieJar {
    private final File directory;

    public CookieStore(File directory) {
        this.directory = directory;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        List<String> names = new ArrayList<>();
        List<String> lines = new ArrayList<>();
        for (Cookie cookie : cookies) {
            names.add(cookie.name());
            if (cookie.expiresAt() > System.currentTimeMillis()) lines.add(cookie.toString());
        }
        for (Cookie old : read(url)) {
            if (!names.contains(old.name())) lines.add(old.toString());
        }
        try {
            directory.mkdirs();
            Files.write(file(url).toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : read(url)) {
            if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) result.add(cookie);
        }
        return result;
    }

    private File file(HttpUrl url) {
        return new File(directory, url.host());
    }

    private List<Cookie> read(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        File file = file(url);
        if (!file.exists()) return cookies;
        try {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                Cookie cookie = Cookie.parse(url, line);
                if (cookie != null) cookies.add(cookie);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cookies;
    }
}
