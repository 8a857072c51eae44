package com.Welralia.framework.support.utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;

/**
 * Runs commands in a shell ("su" when root is asked for) and collects what they print.
 */
public class ShellUtils {

    /**
     * Commands go to one shell's stdin, one per line, and null entries are skipped. successMsg is
     * filled only when isNeedResultMsg is set.
     */
    public static CommandResult exec(String[] commands, boolean isRoot, boolean isNeedResultMsg) {
        CommandResult result = new CommandResult();
        try {
            Process process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                if (command != null) {
                    // getBytes uses the platform default charset.
                    os.write(command.getBytes());
                    os.writeBytes("\n");
                }
            }
            // exit ends the shell after the last command, so the read below reaches end of stream.
            os.writeBytes("exit\n");
            os.flush();
            os.close();
            // Output is read to the end before waitFor, so a shell with a full output pipe is not
            // left waiting.
            String success = readAll(process);
            process.waitFor();
            if (isNeedResultMsg) {
                result.successMsg = success;
            }
        } catch (Exception e) {
            // a shell that can't run prints nothing: successMsg stays empty
        }
        return result;
    }

    private static String readAll(Process process) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        StringBuilder builder = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            // Lines are joined with '\n' and there is no trailing newline.
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(line);
        }
        reader.close();
        return builder.toString();
    }

    /**
     * successMsg is what the commands printed, never null.
     */
    public static class CommandResult {
        public String successMsg = "";
    }
}
