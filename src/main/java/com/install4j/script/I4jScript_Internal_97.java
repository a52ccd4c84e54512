/*
 * Locates a per-user settings directory for the uninstaller. On Windows it is a fixed folder under
 * the AppData environment variable; elsewhere it is a fixed dot-folder under the user home. The
 * File is returned only if it is an existing directory, otherwise null, and evaluate wraps it.
 */
package com.install4j.script;

import com.install4j.api.Util;
import com.install4j.runtime.util.PrimitiveWrapper;

import java.io.File;

public class I4jScript_Internal_97 extends com.install4j.runtime.installer.helper.Script {
    private static final long serialVersionUID = 1L;

    private Object eval(com.install4j.api.context.UninstallerContext context, com.install4j.api.actions.UninstallAction action) throws Exception {
            File result = null;
            if (Util.isWindows()) {
                String appData = System.getenv("AppData");
                // If AppData is unset, result stays null and null is returned.
                if (appData != null) {
                    result = new File(appData, "StrangeEons3");
                }
            } else {
                result = new File(System.getProperty("user.home"), ".StrangeEons3");
            }
            // A path that does not exist and a path that is a plain file both map to null.
            if (result != null && !result.isDirectory()) {
                result = null;
            }
            return result;
            }

    @Override
    protected Object evaluate(Object[] input) throws Exception {
        return PrimitiveWrapper.wrap(eval(
                (com.install4j.api.context.UninstallerContext)input[0], 
                (com.install4j.api.actions.UninstallAction)input[1]));
    }

}
