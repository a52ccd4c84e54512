/*
 * Returns true when the uninstaller runs with a GUI rather than in console mode. evaluate casts
 * the four inputs from the array in this order: context, form component, form environment, text
 * area. It then wraps the boolean.
 */
package com.install4j.script;

import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_101 extends com.install4j.runtime.installer.helper.Script {
    private static final long serialVersionUID = 1L;

    private boolean eval(com.install4j.api.context.UninstallerContext context, com.install4j.api.formcomponents.FormComponent component, com.install4j.api.formcomponents.FormEnvironment environment, javax.swing.JTextArea scrollingText) throws Exception {
        // Only the context is consulted; the other three arguments are ignored.
        return !context.isConsole();
    }

    @Override
    protected Object evaluate(Object[] input) throws Exception {
        return PrimitiveWrapper.wrap(eval(
                (com.install4j.api.context.UninstallerContext)input[0], 
                (com.install4j.api.formcomponents.FormComponent)input[1], 
                (com.install4j.api.formcomponents.FormEnvironment)input[2], 
                (javax.swing.JTextArea)input[3]));
    }

}
