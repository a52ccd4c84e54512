/*
 * Runs the real uninstaller against a temporary home whose user-data folder holds preferences, a
 * quickscript, a jar and a nested plugins tree, then lists what remains. The home method builds
 * that tree, and the left method reports the leftovers as sorted relative paths for comparison
 * with ALL or a slice of it. Console input answers the confirmation and the two deletion
 * questions. Unattended runs set the choices with -V instead.
 */
package com.install4j.script;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UninstallerTest {
    private static final String CONFIRM = "Are you sure you want to completely remove Application and all of its components?";
    /**
     * Sorted as left returns them: "plugin.jar" comes before "plugins" because '.' sorts before
     * 's', and directories are listed too.
     */
    private static final List<String> ALL = List.of("plugin.jar", "plugins", "plugins/a.txt", "plugins/nested",
            "plugins/nested/b.txt", "preferences", "quickscript");

    @TempDir
    Path temp;

    /** A home whose user-data folder (the one script 97 looks for) holds preferences and plug-ins. */
    private Path home(String name) throws Exception {
        Path data = temp.resolve(name).resolve(".StrangeEons3");
        Files.createDirectories(data.resolve("plugins/nested"));
        // Each file holds its own name. Only its existence is checked later.
        for (String file : List.of("preferences", "quickscript", "plugin.jar", "plugins/a.txt", "plugins/nested/b.txt")) {
            Files.writeString(data.resolve(file), file);
        }
        // Returns the home itself, not the data folder inside it.
        return data.getParent();
    }

    private static List<String> left(Path home) throws Exception {
        Path data = home.resolve(".StrangeEons3");
        // A data folder removed entirely yields an empty list.
        if (!Files.exists(data)) {
            return List.of();
        }
        try (Stream<Path> files = Files.walk(data)) {
            // Skips the root itself. It swaps backslashes for slashes so Windows paths compare
            // equal to ALL.
            return files.filter(f -> !f.equals(data)).map(f -> data.relativize(f).toString().replace('\\', '/'))
                    .sorted().collect(Collectors.toList());
        }
    }

    @Test
    void consoleConfirmationNoEndsTheRunAndDeletesNothing() throws Exception {
        Path home = home("no");
        // The second line answers "n" to the confirmation, so no uninstall screen appears and
        // every entry stays.
        RuntimeRun no = RuntimeRun.run("Uninstaller", home, "\nn\n", "-c");
        assertTrue(no.out.contains(CONFIRM), no.out);
        assertFalse(no.shown("uninstallation"), no.log);
        assertEquals(ALL, left(home));

        RuntimeRun yes = RuntimeRun.run("Uninstaller", home("yes"), "\n\n\n\n", "-c");
        assertTrue(yes.shown("uninstallSuccess"), yes.log);
        // the GUI-only texts (scripts 98 and 101) stay hidden in console mode
        assertEquals(yes.out.indexOf(CONFIRM), yes.out.lastIndexOf(CONFIRM), yes.out);
        assertFalse(yes.out.contains("successfully removed"), yes.out);
    }

    @Test
    void deleteScreenIsAskedOnlyForAUserDataFolderWithEntries() throws Exception {
        Path home = home("full");
        RuntimeRun full = RuntimeRun.run("Uninstaller", home, "", "-q");
        // The uninstaller records the data folder's full path in plugindir, which the deletion
        // screen relies on.
        assertTrue(full.log.contains("Variable changed: plugindir=" + home.resolve(".StrangeEons3")), full.log);
        assertTrue(full.shown("deleteUserData"), full.log);

        Path empty = temp.resolve("empty");
        // An existing but empty data folder must not trigger the question, and the folder is left
        // in place.
        Files.createDirectories(empty.resolve(".StrangeEons3"));
        RuntimeRun emptyRun = RuntimeRun.run("Uninstaller", empty, "", "-q");
        assertFalse(emptyRun.shown("deleteUserData"), emptyRun.log);
        assertTrue(Files.isDirectory(empty.resolve(".StrangeEons3")));

        Path missing = Files.createDirectories(temp.resolve("missing"));
        RuntimeRun missingRun = RuntimeRun.run("Uninstaller", missing, "", "-q");
        // With no data folder at all, plugindir is null and the screen stays hidden.
        assertTrue(missingRun.log.contains("Variable changed: plugindir=null"), missingRun.log);
        assertFalse(missingRun.shown("deleteUserData"), missingRun.log);
    }

    @Test
    void deletionFollowsTheTickedOptions() throws Exception {
        Path prefs = home("prefs");
        // The third answer deletes preferences and the fourth keeps plug-ins. This leaves the
        // first five entries of ALL, without preferences and quickscript.
        RuntimeRun.run("Uninstaller", prefs, "\n\ny\nn\n", "-c");
        assertEquals(ALL.subList(0, 5), left(prefs));

        Path plugins = home("plugins");
        // Keeping preferences and deleting plug-ins removes plugin.jar and the whole plugins tree.
        RuntimeRun.run("Uninstaller", plugins, "\n\nn\ny\n", "-c");
        assertEquals(List.of("preferences", "quickscript"), left(plugins));

        Path both = home("both");
        RuntimeRun.run("Uninstaller", both, "\n\ny\ny\n", "-c");
        // With both ticked, the data folder itself is removed, not just its contents.
        assertFalse(Files.exists(both.resolve(".StrangeEons3")));
    }

    @Test
    void unattendedDeletesPluginsWithoutAsking() throws Exception {
        Path home = home("unattended");
        // Setting deletePlugins in quiet mode gives the same result as the console plug-ins-only
        // case, without any prompt.
        RuntimeRun.run("Uninstaller", home, "", "-q", "-VdeletePlugins=true");
        assertEquals(List.of("preferences", "quickscript"), left(home));
    }
}
