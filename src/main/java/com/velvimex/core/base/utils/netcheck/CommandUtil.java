package com.velvimex.core.base.utils.netcheck;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Runs shell commands and returns what they print.
 */
public class CommandUtil {
    /** The hosts the app talks to. */
    public static final String[] CHECK_DOMAINS = {
            "api.detect-service.example",
            "api.service.example",
            "datacenter-report.example"
    };

    /** Pings each of {@link #CHECK_DOMAINS} three times. */
    public static final String COMMAND_PING_DOMAINS = buildPingCommand();

    private static String buildPingCommand() {
        StringBuilder sb = new StringBuilder();
        for (String domain : CHECK_DOMAINS) {
            sb.append("ping -c 3 -W 2 ").append(domain).append(NetCheckActivity.COMMAND_LINE_END);
        }
        return sb.toString();
    }

    /**
     * Runs the command lines in a shell and returns standard output and error, or the error
     * message when the shell cannot be started.
     */
    public static String execute(String command) {
        Process process = null;
        StringBuilder result = new StringBuilder();
        try {
            process = Runtime.getRuntime().exec(NetCheckActivity.COMMAND_SH);
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            os.write(command.getBytes("UTF-8"));
            if (!command.endsWith(NetCheckActivity.COMMAND_LINE_END)) {
                os.writeBytes(NetCheckActivity.COMMAND_LINE_END);
            }
            os.writeBytes(NetCheckActivity.COMMAND_EXIT);
            os.flush();
            os.close();
            readAll(new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8")), result);
            readAll(new BufferedReader(new InputStreamReader(process.getErrorStream(), "UTF-8")), result);
            process.waitFor();
        } catch (IOException e) {
            result.append(e.getMessage());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            result.append(e.getMessage());
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return result.toString();
    }

    private static void readAll(BufferedReader reader, StringBuilder out) throws IOException {
        String line;
        while ((line = reader.readLine()) != null) {
            out.append(line).append("\n");
        }
        reader.close();
    }
}
