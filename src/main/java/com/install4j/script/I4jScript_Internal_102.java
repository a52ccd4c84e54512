/*
 * Deletes entries of the "plugindir" directory on uninstall. Four fixed names count as preferences
 * and go only when "deletePrefs" is set; all other entries go only when "deletePlugins" is set.
 * Chosen entries are pushed onto a stack and plugin subdirectories are walked depth-first, then
 * the stack is popped so children are removed before their parents. An emptied plugin directory is
 * removed last. The result is always true.
 */
package com.install4j.script;

import com.install4j.runtime.util.PrimitiveWrapper;

import java.io.File;
import java.util.LinkedList;

public class I4jScript_Internal_102 extends com.install4j.runtime.installer.helper.Script {
    private static final long serialVersionUID = 1L;

    private boolean eval(com.install4j.api.context.UninstallerContext context, com.install4j.api.actions.UninstallAction action) throws Exception {
        File pluginsDir = (File) context.getVariable("plugindir");
        boolean deletePrefs = context.getBooleanVariable("deletePrefs");
        boolean deletePlugins = context.getBooleanVariable("deletePlugins");
        if (pluginsDir != null && pluginsDir.isDirectory()) {
            File[] files = pluginsDir.listFiles();
            if (files.length > 0) {
                if (deletePrefs || deletePlugins) {
                    LinkedList<File> filesToDelete = new LinkedList<File>();
                    LinkedList<File> dirsToParse = new LinkedList<File>();
                    for (File file : files) {
                        String fileName = file.getName();
                        // A matching directory is pushed as a single entry, without walking its
                        // contents.
                        if (fileName.equals("preferences") || fileName.equals("debugger-client") || fileName.equals("quickscript") || fileName.equals("learned-spelling-words")) {
                            if (deletePrefs) {
                                filesToDelete.push(file);
                            }
                        } else {
                            if (deletePlugins) {
                                if (file.isDirectory()) {
                                    dirsToParse.push(file);
                                } else {
                                    filesToDelete.push(file);
                                }
                            }
                        }
                    }
                    // a directory is pushed before its contents, so it is popped (deleted) after them
                    while (!dirsToParse.isEmpty()) {
                        File dir = dirsToParse.pop();
                        filesToDelete.push(dir);
                        // Example: for a/b.txt, a is pushed onto the delete stack before b.txt, so
                        // b.txt is popped and deleted first.
                        for (File file : dir.listFiles()) {
                            if (file.isDirectory()) {
                                dirsToParse.push(file);
                            } else {
                                filesToDelete.push(file);
                            }
                        }
                    }
                    while (!filesToDelete.isEmpty()) {
                        // A failed delete returns false and is ignored.
                        filesToDelete.pop().delete();
                    }
                }
            }
        }
        // The listing is read again here, so it reflects the deletions above. The directory is
        // removed only if a flag was set and nothing remains.
        if (pluginsDir != null && pluginsDir.isDirectory() && (deletePrefs || deletePlugins) && pluginsDir.listFiles().length == 0) {
            pluginsDir.delete();
        }
        return true;
    }

    @Override
    protected Object evaluate(Object[] input) throws Exception {
        return PrimitiveWrapper.wrap(eval(
                (com.install4j.api.context.UninstallerContext)input[0], 
                (com.install4j.api.actions.UninstallAction)input[1]));
    }

}
