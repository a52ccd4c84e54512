/*
 * Runs the real installer end to end through RuntimeRun, in console (-c) or unattended (-q) mode,
 * and checks which screens and actions its log reports and what the console prints. Each test
 * installs into its own subfolder of one temporary home, so two runs in the same test never see
 * each other's installation. In console runs, each line of the input string answers one prompt, in
 * order.
 */
package com.install4j.script;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InstallerTest {
    /**
     * Checked both for presence and for being printed only once.
     */
    private static final String WELCOME = "This will install Application on your computer.";

    /**
     * JUnit gives each test method a fresh folder. It serves as the child's user home and as the
     * parent of every install folder.
     */
    @TempDir
    Path home;

    /**
     * Puts "-dir" and the absolute target folder before the caller's options. For example,
     * install("", "a", "-q") passes ["-dir", home/a, "-q"].
     */
    private RuntimeRun install(String input, String folder, String... options) throws Exception {
        String[] all = new String[options.length + 2];
        all[0] = "-dir";
        all[1] = home.resolve(folder).toString();
        System.arraycopy(options, 0, all, 2, options.length);
        return RuntimeRun.run("Installer", home, input, all);
    }

    @Test
    void consoleWelcomeCancelEndsTheRunAndOkGoesOn() throws Exception {
        // Answering "c" at the welcome prompt must end the run before any action executes.
        RuntimeRun cancelled = install("c\n", "a", "-c");
        assertTrue(cancelled.out.contains(WELCOME), cancelled.out);
        assertFalse(cancelled.log.contains("Execute action"), cancelled.log);

        // The fourth answer is the launcher question, which is declined here. The launcher test
        // shows that "y" in the same place runs it.
        RuntimeRun ok = install("\n\n\nn\n", "b", "-c");
        assertTrue(ok.shown("finished"), ok.log);
        // the GUI-only welcome and finish texts (scripts 87 and 91) stay hidden in console mode
        assertEquals(ok.out.indexOf(WELCOME), ok.out.lastIndexOf(WELCOME), ok.out);
        assertFalse(ok.out.contains("It is recommended"), ok.out);
        assertFalse(ok.out.contains("Setup has finished"), ok.out);
    }

    @Test
    void confirmedUpdateSkipsDirectoryAndProgramGroupAndUninstallsThePrevious() throws Exception {
        // The -V option sets an installer variable before the screens run. With a confirmed
        // update, the directory and program-group screens are skipped and the previous
        // installation is uninstalled instead.
        RuntimeRun update = install("", "a", "-q", "-Vsys.confirmedUpdateInstallation=true");
        assertFalse(update.shown("installationDirectory"), update.log);
        assertFalse(update.shown("programGroup"), update.log);
        assertTrue(update.executed("uninstallPrevious"), update.log);

        RuntimeRun fresh = install("", "b", "-q", "-Vsys.confirmedUpdateInstallation=false");
        assertTrue(fresh.shown("installationDirectory"), fresh.log);
        assertTrue(fresh.shown("programGroup"), fresh.log);
        assertFalse(fresh.executed("uninstallPrevious"), fresh.log);
    }

    @Test
    void earlierAnswersAreLoadedOnlyWithoutVarfile() throws Exception {
        assertTrue(install("", "a", "-q").executed("loadResponseFile"));
        // The varfile's presence is what matters, not its single setting. Loading earlier answers
        // must then be skipped.
        Path varfile = Files.writeString(home.resolve("answers.varfile"), "executeLauncherAction=false\n");
        assertFalse(install("", "b", "-q", "-varfile", varfile.toString()).executed("loadResponseFile"));
    }

    @Test
    void heapOptionIsHalfThePhysicalMemoryHeldTo1024To4096() throws Exception {
        RuntimeRun run = install("", "a", "-q");
        // Captures the megabyte count from the log line that announces the new heapOption value.
        Matcher heap = Pattern.compile("Variable changed: heapOption=-Xmx(\\d+)m\\[class java.lang.String]").matcher(run.log);
        assertTrue(heap.find(), run.log);
        long memory = ((com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getTotalMemorySize();
        // Half of total physical memory in MiB, clamped to 1024–4096. For example, 16 GiB gives
        // 8192, which becomes 4096, and 1 GiB gives 512, which becomes 1024.
        assertEquals(Math.max(1024, Math.min(4096, memory / 2 / (1024 * 1024))), Long.parseLong(heap.group(1)));
    }

    @Test
    void oldUninstallerNeverRunsOnThisMedia() throws Exception {
        // Places a file where the install folder's old uninstaller would be, so the skip is tested
        // even when such a file exists.
        Path oldUninstaller = home.resolve("a").resolve("SE3").resolve("uninstall.exe");
        Files.createDirectories(oldUninstaller.getParent());
        Files.createFile(oldUninstaller);
        RuntimeRun run = install("", "a", "-q");
        assertTrue(run.shown("finished"), run.log);
        assertFalse(run.executed("runOldUninstaller"), run.log);
    }

    @Test
    void programGroupIsCreatedUnlessDisabled() throws Exception {
        assertTrue(install("", "a", "-q").executed("createProgramGroup"));
        RuntimeRun declined = install("\nn\nn\n", "b", "-c");
        // Declining in the console sets this variable, and the group-creation action must then not
        // run.
        assertTrue(declined.log.contains("sys.programGroupDisabled=true"), declined.log);
        assertFalse(declined.executed("createProgramGroup"), declined.log);
    }

    @Test
    void launcherRunsWhenTickedInConsoleButNeverUnattended() throws Exception {
        RuntimeRun ticked = install("\n\n\ny\n", "a", "-c");
        // A launch log line for the launcher inside the install folder, with no "not successful"
        // line, shows that the launch went through.
        assertTrue(ticked.log.contains("Launching " + home.resolve("a").resolve("launcher")), ticked.log);
        assertFalse(ticked.log.contains("not successful"), ticked.log);
        assertFalse(install("", "b", "-q").executed("executeLauncher"));
    }
}
