/*
 * Builds a dotted path of module codes by recursing up the parent chain, so the chain must end in
 * a module whose parent is null.
 */
package org.cynevel.commons.support;

/**
 * 模块工具
 */
public class IModuleTool {

    /**
     * 从顶级模块到该模块的编码路径，以“.”分隔，如 sys.user
     */
    public static String getModuleRecursive(IModule module) {
        if (module.getParent() == null) {
            return module.getCode();
        }
        return getModuleRecursive(module.getParent()) + "." + module.getCode();
    }
}
