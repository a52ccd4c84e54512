/*
 * Returns true only when the "executeLauncherAction" variable is true and the installer is not
 * running unattended. evaluate casts the context and action from the input array and wraps the
 * boolean.
 */
package com.install4j.script;

import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_96 extends com.install4j.runtime.installer.helper.Script {
    private static final long serialVersionUID = 1L;

    private boolean eval(com.install4j.api.context.InstallerContext context, com.install4j.api.actions.InstallAction action) throws Exception {
        // An unattended run yields false even when the variable is set.
        if (context.getBooleanVariable("executeLauncherAction") && !context.isUnattended()) {
            return true;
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
