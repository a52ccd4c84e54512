/*
 * Returns true when the "sys.responseFile" installer variable is unset. evaluate casts the context
 * and action from the input array and wraps the boolean.
 */
package com.install4j.script;

import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_90 extends com.install4j.runtime.installer.helper.Script {
    private static final long serialVersionUID = 1L;

    private boolean eval(com.install4j.api.context.InstallerContext context, com.install4j.api.actions.InstallAction action) throws Exception {
        // Any non-null value, whatever its type, makes the result false.
        return context.getVariable("sys.responseFile")==null;
    }

    @Override
    protected Object evaluate(Object[] input) throws Exception {
        return PrimitiveWrapper.wrap(eval(
                (com.install4j.api.context.InstallerContext)input[0], 
                (com.install4j.api.actions.InstallAction)input[1]));
    }

}
