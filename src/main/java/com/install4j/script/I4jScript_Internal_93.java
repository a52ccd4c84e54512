/*
 * Builds a maximum-heap JVM option string such as "-Xmx2048m". evaluate casts the context and
 * action and wraps the returned string.
 */
package com.install4j.script;

import com.install4j.api.SystemInfo;
import com.install4j.api.Util;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_93 extends com.install4j.runtime.installer.helper.Script {
    private static final long serialVersionUID = 1L;

    private Object eval(com.install4j.api.context.InstallerContext context, com.install4j.api.actions.InstallAction action) throws Exception {
            // This is the lower bound in MB, and also the fixed value for the Windows branch.
            long minHeap = 1024L;
            long heap;
            // 32-bit Windows installs get the minimum; otherwise half of physical memory, clamped to 1024..4096 MB
            if (Util.isWindowsInstaller() && (context.getMediaName().indexOf("x64") < 0)) {
                heap = minHeap;
            } else {
                // Example: 16 GiB of physical memory gives 16384 MB / 2 = 8192, capped to 4096.
                // 1.5 GiB gives 768, raised to 1024.
                heap = Math.max(minHeap, Math.min(4096L, SystemInfo.getPhysicalMemory() / 2 / (1024 * 1024)));
            }
            return "-Xmx" + heap + "m";
            }

    @Override
    protected Object evaluate(Object[] input) throws Exception {
        return PrimitiveWrapper.wrap(eval(
                (com.install4j.api.context.InstallerContext)input[0], 
                (com.install4j.api.actions.InstallAction)input[1]));
    }

}
