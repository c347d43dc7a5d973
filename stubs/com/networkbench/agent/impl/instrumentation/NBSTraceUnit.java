// Stand-in for the Tingyun (networkbench) APM agent's trace unit: holds no data.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}
