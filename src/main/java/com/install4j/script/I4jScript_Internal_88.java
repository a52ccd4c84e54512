/*
 * In console mode, shows the localized "ConsoleWelcomeLabel" message, filled in with the
 * application name, and asks OK or Cancel. The answer becomes the boolean result. evaluate casts
 * the inputs from the array in this order: context, form component, form environment, console.
 */
package com.install4j.script;

import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_88 extends com.install4j.runtime.installer.helper.Script {
    private static final long serialVersionUID = 1L;

    private boolean eval(com.install4j.api.context.InstallerContext context, com.install4j.api.formcomponents.FormComponent component, com.install4j.api.formcomponents.FormEnvironment environment, com.install4j.api.screens.Console console) throws Exception {
        // The second argument, true, is the default answer if the user just confirms.
        return console.askOkCancel(context.getMessage("ConsoleWelcomeLabel", context.getApplicationName()), true);
    }

    @Override
    protected Object evaluate(Object[] input) throws Exception {
        return PrimitiveWrapper.wrap(eval(
                (com.install4j.api.context.InstallerContext)input[0], 
                (com.install4j.api.formcomponents.FormComponent)input[1], 
                (com.install4j.api.formcomponents.FormEnvironment)input[2], 
                (com.install4j.api.screens.Console)input[3]));
    }

}
