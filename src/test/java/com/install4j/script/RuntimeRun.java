/*
 * Starts the installer or uninstaller as a child JVM using the current JDK's java, with user.home
 * and the system preferences root pointed into the test's temporary home. It writes all console
 * input at once, reads standard output to its end, and waits up to 60 seconds. Standard error,
 * where install4j logs because of install4j.logToStderr, is collected in a file. The shown and
 * executed methods search that log for the ID-tagged lines install4j writes for screens and
 * actions.
 */
package com.install4j.script;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * One run of the real install4j installer or uninstaller as a child JVM, started from the assembled
 * runtime folder as the README's commands start it, with the user's home in a temporary folder.
 */
final class RuntimeRun {
    /**
     * The child's standard output, where console screens print.
     */
    final String out;
    /**
     * The child's standard error, which holds the install4j log.
     */
    final String log;

    private RuntimeRun(String out, String log) {
        this.out = out;
        this.log = log;
    }

    /**
     * Options come after the main class, so they reach the installer as program arguments rather
     * than JVM flags.
     */
    static RuntimeRun run(String application, Path home, String input, String... options) throws Exception {
        List<String> command = new ArrayList<>(List.of(
                Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Duser.home=" + home,
                "-Djava.util.prefs.systemRoot=" + home.resolve(".systemPrefs"),
                "-Dinstall4j.logToStderr=true",
                "-Dinstall4j.runtimeDir=.",
                "-cp", "install4j-runtime.jar" + File.pathSeparator + "../classes",
                "com.install4j.runtime.installer." + application));
        command.addAll(List.of(options));
        // Sending stderr to a file means the child never blocks on a full error pipe while this
        // thread reads stdout.
        File log = Files.createTempFile(home, "log", ".txt").toFile();
        // Both class path entries and install4j.runtimeDir resolve against target/runtime, so that
        // folder must already be assembled.
        Process process = new ProcessBuilder(command).directory(new File("target/runtime"))
                .redirectError(log).start();
        process.getOutputStream().write(input.getBytes(StandardCharsets.UTF_8));
        // Closing stdin gives any prompt beyond the supplied answers an end of input rather than
        // an endless wait.
        process.getOutputStream().close();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // If the child has not ended, it is killed and the test fails, showing the output gathered
        // so far.
        if (!process.waitFor(60, TimeUnit.SECONDS)) {
            process.destroyForcibly();
            throw new AssertionError("no end within 60 s:\n" + out);
        }
        return new RuntimeRun(out, Files.readString(log.toPath()));
    }

    boolean shown(String screenId) {
        return log.contains("[ID " + screenId + "]: Show screen");
    }

    boolean executed(String actionId) {
        return log.contains("[ID " + actionId + "]: Execute action");
    }
}
