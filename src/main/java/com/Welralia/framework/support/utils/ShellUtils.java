package com.Welralia.framework.support.utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;

/**
 * Runs commands in a shell ("su" when root is asked for) and collects what they print.
 */
public class ShellUtils {

    public static CommandResult exec(String[] commands, boolean isRoot, boolean isNeedResultMsg) {
        CommandResult result = new CommandResult();
        try {
            Process process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                if (command != null) {
                    os.write(command.getBytes());
                    os.writeBytes("\n");
                }
            }
            os.writeBytes("exit\n");
            os.flush();
            os.close();
            String success = readAll(process, false);
            String error = readAll(process, true);
            result.result = process.waitFor();
            if (isNeedResultMsg) {
                result.successMsg = success;
                result.errorMsg = error;
            }
        } catch (Exception e) {
            result.errorMsg = e.toString();
        }
        return result;
    }

    private static String readAll(Process process, boolean error) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                error ? process.getErrorStream() : process.getInputStream()));
        StringBuilder builder = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(line);
        }
        reader.close();
        return builder.toString();
    }

    /**
     * result is the exit code, -1 when the shell could not run; the messages are never null.
     */
    public static class CommandResult {
        public int result = -1;
        public String successMsg = "";
        public String errorMsg = "";
    }
}
