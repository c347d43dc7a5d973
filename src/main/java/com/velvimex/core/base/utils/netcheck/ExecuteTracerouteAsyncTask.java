package com.velvimex.core.base.utils.netcheck;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Route trace to each of the app's hosts, done with pings of growing TTL. Each hop is posted to
 * NetCheckActivity as it is found; run it off the main thread.
 */
public class ExecuteTracerouteAsyncTask {
    private static final int MAX_TTL = 30;
    private static final Pattern FROM_PATTERN = Pattern.compile("[Ff]rom ([^\\s:]+)");

    private static final List<String> pending = new ArrayList<>();
    private static final StringBuffer cashData = new StringBuffer();

    /**
     * Traces the next host not yet traced, then the rest in turn.
     */
    public static void executeNext() {
        synchronized (pending) {
            if (pending.isEmpty()) {
                for (String domain : CommandUtil.CHECK_DOMAINS) {
                    pending.add(domain);
                }
            }
        }
        while (true) {
            String host;
            synchronized (pending) {
                if (pending.isEmpty()) {
                    break;
                }
                host = pending.remove(0);
            }
            trace(host);
        }
    }

    private static void trace(String host) {
        add("traceroute " + host + "\n");
        for (int ttl = 1; ttl <= MAX_TTL; ttl++) {
            String output = CommandUtil.execute("ping -c 1 -W 1 -t " + ttl + " " + host);
            Matcher matcher = FROM_PATTERN.matcher(output);
            String hop = matcher.find() ? matcher.group(1) : "*";
            add(ttl + "  " + hop + "\n");
            if (output.contains("bytes from") || output.contains("unknown host")
                    || output.contains("Name or service not known") || output.contains("not found")) {
                if (!output.contains("bytes from")) {
                    add(output.trim() + "\n");
                }
                break;
            }
        }
        NetCheckActivity.postAddNetCheckResultEventAdd(getCashData());
    }

    private static void add(String line) {
        cashData.append(line);
    }

    public static String getCashData() {
        return cashData.toString();
    }

    /**
     * Forgets the text and the hosts left from an earlier trace.
     */
    public static void cleanCashData() {
        cashData.setLength(0);
        synchronized (pending) {
            pending.clear();
        }
    }
}
