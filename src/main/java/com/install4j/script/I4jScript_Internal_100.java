/*
 * Tells the uninstaller whether the "plugindir" variable names an existing directory with at least
 * one entry. evaluate casts the uninstaller context and screen out of the input array and wraps
 * eval's boolean.
 */
package com.install4j.script;

import com.install4j.runtime.util.PrimitiveWrapper;

import java.io.File;

public class I4jScript_Internal_100 extends com.install4j.runtime.installer.helper.Script {
    private static final long serialVersionUID = 1L;

    private boolean eval(com.install4j.api.context.UninstallerContext context, com.install4j.api.screens.UninstallerScreen screen) throws Exception {
        File pluginsDir = (File) context.getVariable("plugindir");
        // Short-circuiting means listFiles is only reached for a non-null path that is an existing
        // directory.
        return (pluginsDir != null && pluginsDir.isDirectory() && pluginsDir.listFiles().length > 0);
    }

    @Override
    protected Object evaluate(Object[] input) throws Exception {
        return PrimitiveWrapper.wrap(eval(
                (com.install4j.api.context.UninstallerContext)input[0], 
                (com.install4j.api.screens.UninstallerScreen)input[1]));
    }

}
