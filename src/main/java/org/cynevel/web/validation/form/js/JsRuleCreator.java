/*
 * Turns the javax.validation constraints on a form class's fields into client-side rule JSON.
 * create walks the class and its superclasses up to Object and asks fieldRules for each declared
 * field's rule map. It keeps only the fields that produced rules, under "prefix.fieldName", and
 * serialises the result with JsonTool.
 */
package org.cynevel.web.validation.form.js;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.validation.constraints.Email;
import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import org.cynevel.commons.data.json.JsonTool;
import org.cynevel.web.validation.form.vo.ValidateRuleVo;

/**
 * 根据表单类字段上的 javax.validation 约束生成页面的 js 验证规则
 * <p/>
 * 规则为 JSON：{"前缀.字段名": {"规则名": {"rule": 规则值, "errMsg": 约束的 message}}}，
 * 规则名为 required、minlength、maxlength、min、max、pattern、email。
 */
public class JsRuleCreator {

    /**
     * 生成表单的 js 验证规则
     *
     * @param formClass 表单类
     * @param prefix    页面中表单模型的名称，如 search、result
     * @return 规则的 JSON 文本，无约束时为 {}
     */
    public static String create(Class<?> formClass, String prefix) {
        Map<String, Map<String, ValidateRuleVo>> rules = new LinkedHashMap<>();
        // Subclass fields are added first; a superclass field with the same name replaces the
        // subclass entry's rules but keeps that entry's earlier position in the LinkedHashMap.
        for (Class<?> clazz = formClass; clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                Map<String, ValidateRuleVo> fieldRules = fieldRules(field);
                if (!fieldRules.isEmpty()) {
                    rules.put(prefix + "." + field.getName(), fieldRules);
                }
            }
        }
        return JsonTool.toJson(rules);
    }

    /**
     * @return 字段的约束对应的规则，规则名 -> 规则
     */
    private static Map<String, ValidateRuleVo> fieldRules(Field field) {
        Map<String, ValidateRuleVo> rules = new LinkedHashMap<>();
        // NotNull, NotBlank and NotEmpty all map to "required" with the value "true", and each
        // later check overwrites the earlier one. So when several are present, the message comes
        // from NotEmpty first, then NotBlank, then NotNull.
        NotNull notNull = field.getAnnotation(NotNull.class);
        if (notNull != null) {
            rules.put("required", new ValidateRuleVo("true", notNull.message()));
        }
        NotBlank notBlank = field.getAnnotation(NotBlank.class);
        if (notBlank != null) {
            rules.put("required", new ValidateRuleVo("true", notBlank.message()));
        }
        NotEmpty notEmpty = field.getAnnotation(NotEmpty.class);
        if (notEmpty != null) {
            rules.put("required", new ValidateRuleVo("true", notEmpty.message()));
        }
        Size size = field.getAnnotation(Size.class);
        if (size != null) {
            // Bounds left at their defaults (min 0, max Integer.MAX_VALUE) emit no rule. For
            // example, @Size(min = 2, max = 20) yields minlength "2" and maxlength "20", both
            // carrying the same Size message.
            if (size.min() > 0) {
                rules.put("minlength", new ValidateRuleVo(String.valueOf(size.min()), size.message()));
            }
            if (size.max() < Integer.MAX_VALUE) {
                rules.put("maxlength", new ValidateRuleVo(String.valueOf(size.max()), size.message()));
            }
        }
        Min min = field.getAnnotation(Min.class);
        if (min != null) {
            // min.value() is a long, so the rule value is its decimal text; @Min(5) gives "5".
            rules.put("min", new ValidateRuleVo(String.valueOf(min.value()), min.message()));
        }
        Max max = field.getAnnotation(Max.class);
        if (max != null) {
            rules.put("max", new ValidateRuleVo(String.valueOf(max.value()), max.message()));
        }
        Pattern pattern = field.getAnnotation(Pattern.class);
        if (pattern != null) {
            // The Java regexp text is passed on unchanged; no translation to the JavaScript
            // dialect happens here.
            rules.put("pattern", new ValidateRuleVo(pattern.regexp(), pattern.message()));
        }
        Email email = field.getAnnotation(Email.class);
        if (email != null) {
            rules.put("email", new ValidateRuleVo("true", email.message()));
        }
        return rules;
    }
}
