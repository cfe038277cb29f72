/*
 * Points Robolectric's process id at this JVM's real pid, then compares
 * ProcessNameUtil.getProcessName with the trimmed first line of that pid's /proc cmdline file. The
 * test needs a Linux procfs.
 */
package app.collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ProcessNameUtilTest {

    @Test
    public void returnsFirstLineOfThisProcessCmdline() throws Exception {
        int pid = (int) ProcessHandle.current().pid();
        ShadowProcess.setPid(pid);
        String cmdline = new String(Files.readAllBytes(Paths.get("/proc/" + pid + "/cmdline")), StandardCharsets.UTF_8);
        // Arguments in cmdline are NUL-separated; String.trim drops every character up to U+0020,
        // which includes a trailing NUL.
        assertEquals(cmdline.split("[\r\n]", 2)[0].trim(), ProcessNameUtil.getProcessName());
    }
}
