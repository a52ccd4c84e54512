/*
 * Returns true unless the "sys.programGroupDisabled" installer variable is true. evaluate casts
 * the context and action from the input array and wraps the result.
 */
package com.install4j.script;

import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_95 extends com.install4j.runtime.installer.helper.Script {
    private static final long serialVersionUID = 1L;

    private boolean eval(com.install4j.api.context.InstallerContext context, com.install4j.api.actions.InstallAction action) throws Exception {
        // The action argument is not consulted.
        return !context.getBooleanVariable("sys.programGroupDisabled");
    }

    @Override
    protected Object evaluate(Object[] input) throws Exception {
        return PrimitiveWrapper.wrap(eval(
                (com.install4j.api.context.InstallerContext)input[0], 
                (com.install4j.api.actions.InstallAction)input[1]));
    }

}
