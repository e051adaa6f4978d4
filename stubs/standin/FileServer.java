/*
 * Stand-in for the file hosts that com.fyber's remote file reading and net.evlara.android's
 * downloads fetch from: serves the files of one folder, honouring "Range: bytes=N-" with 206
 * unless told to ignore it, as some hosts do.
 * By hand (README): java -cp target/classes:$(cat target/cp.txt) standin.FileServer FOLDER [PORT]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileServer extends StandInServer {

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-");

    private final File folder;
    /** The path and query of each request, in order, with its Range header after a space. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** When set, a Range is ignored and the whole file comes back with 200. */
    public volatile boolean ignoreRange;

    public FileServer(File folder) {
        this.folder = folder;
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        requests.add(exchange.getRequestURI() + (range == null ? "" : " " + range));
        File file = new File(folder, exchange.getRequestURI().getPath());
        if (!file.isFile() || !file.getCanonicalPath().startsWith(folder.getCanonicalPath())) {
            answer(exchange, 404, "no such file");
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        Matcher matcher = range == null || ignoreRange ? null : RANGE.matcher(range);
        if (matcher != null && matcher.matches()) {
            int from = (int) Math.min(Long.parseLong(matcher.group(1)), bytes.length);
            exchange.getResponseHeaders().set("Content-Range",
                    "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
            answer(exchange, 206, Arrays.copyOfRange(bytes, from, bytes.length));
        } else {
            answer(exchange, 200, bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        runForever(new FileServer(new File(args[0])), Arrays.copyOfRange(args, 1, args.length));
    }
}
