/*
 * On Windows, reports whether "SE3/uninstall.exe" exists under the installation directory. On any
 * other OS it returns false. evaluate casts the context and action and wraps the boolean.
 */
package com.install4j.script;

import com.install4j.api.Util;
import com.install4j.runtime.util.PrimitiveWrapper;

import java.io.File;

public class I4jScript_Internal_94 extends com.install4j.runtime.installer.helper.Script {
    private static final long serialVersionUID = 1L;

    private boolean eval(com.install4j.api.context.InstallerContext context, com.install4j.api.actions.InstallAction action) throws Exception {
        if (Util.isWindows()) {
            File insDir = context.getInstallationDirectory();
            // File.separatorChar joins the relative path with the platform separator, which is a
            // backslash in this Windows-only branch.
            return new File(insDir, "SE3" + File.separatorChar + "uninstall.exe").exists();
        } else {
            return false;
        }
    }

    @Override
    protected Object evaluate(Object[] input) throws Exception {
        return PrimitiveWrapper.wrap(eval(
                (com.install4j.api.context.InstallerContext)input[0], 
                (com.install4j.api.actions.InstallAction)input[1]));
    }

}
