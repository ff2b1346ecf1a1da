package g.f0.c;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the perf SDK's command runner: runs a command and gives its output lines. */
public final class d_2 {
    private d_2() {
    }

    /** Runs the command and returns at most maxLines lines of what it prints. */
    public static List<String> b(String[] command, int maxLines) throws IOException {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader =
                new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while (lines.size() < maxLines && (line = reader.readLine()) != null) {
                lines.add(line);
            }
        } finally {
            process.destroy();
        }
        return lines;
    }
}
