package com.lanvitor.android.router.core;

/**
 * One route method of a module: its name, declared parameters and body.
 */
public abstract class MethodInfo implements Invokable {

    private final BaseModule module;
    private final Class<?> owner;
    private final boolean reserved;
    private final Class<?> returnType;
    private final String name;
    private final ParamInfo[] params;

    public MethodInfo(BaseModule module, Class<?> owner, boolean reserved, Class<?> returnType, String name, ParamInfo[] params) {
        this.module = module;
        this.owner = owner;
        this.reserved = reserved;
        this.returnType = returnType;
        this.name = name;
        this.params = params == null ? new ParamInfo[0] : params;
    }

    public BaseModule getModule() {
        return module;
    }

    public Class<?> getOwner() {
        return owner;
    }

    public Class<?> getReturnType() {
        return returnType;
    }

    public String getName() {
        return name;
    }

    public ParamInfo[] getParams() {
        return params;
    }

    /**
     * A declared parameter. A null name stands for the caller's Context.
     */
    public static class ParamInfo {
        private final String name;
        private final Class<?> type;
        private final boolean optional;

        public ParamInfo(String name, Class<?> type, boolean optional) {
            this.name = name;
            this.type = type;
            this.optional = optional;
        }

        public String getName() {
            return name;
        }

        public Class<?> getType() {
            return type;
        }

        public boolean isOptional() {
            return optional;
        }
    }
}
