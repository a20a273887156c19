/*
 * Checks that launching with appid demo fills appId and logTag, and that the startup log lines
 * appear in a fixed order ending with restored=false. It also checks that the content view exists.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AppActivityTest extends Host {

    @Test
    public void startRunsTheStartupTask() {
        assertEquals("demo", activity.appId);
        assertEquals("Main_Path_demo", activity.logTag);
        List<String> logs = ShadowLog.getLogs().stream().map(log -> log.tag + ": " + log.msg).collect(Collectors.toList());
        List<String> start = List.of("ImageLoaderUtil: initImageLoaderL", "EventDispatcher: ba_pull",
                "SplashTracker: Main_App", "Main_Path_demo: onCreate appid=demo", "Main_Path_demo: started, restored=false");
        // Finds the first expected line and compares the lines that follow it, so other log lines
        // may come before the block but not inside it.
        int at = logs.indexOf(start.get(0));
        assertEquals(start, logs.subList(at, at + start.size()));
        assertNotNull(content);
    }
}
