/*
 * Around advice woven into Hibernate Validator's internal ValidatorImpl changes how property
 * values are read and checked. Values read through getValue have blank strings turned into null,
 * so blank form input counts as an absent value. validateMetaConstraint is replaced: it first asks
 * the target's own isValidationRequired, then reads the value through the advised getValue. For an
 * array value, it checks each element separately unless the resolved validator is SeriesValidator,
 * which receives the whole array. Private Hibernate members are reached by reflection through
 * MethodTool and FieldTool, so this code depends on their names and parameter types.
 */
package org.cynevel.web.validation.form.validator;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Member;
import java.util.Arrays;

import javax.validation.ConstraintValidator;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.hibernate.validator.internal.engine.ValidationContext;
import org.hibernate.validator.internal.engine.ValueContext;
import org.hibernate.validator.internal.metadata.core.MetaConstraint;
import org.cynevel.commons.lang.ArrayTool;
import org.cynevel.commons.lang.reflect.FieldTool;
import org.cynevel.commons.lang.reflect.MethodTool;
import org.cynevel.commons.lang.string.StringTool;
import org.cynevel.commons.validation.form.constraints.impl.SeriesValidator;

@Aspect
public class ValidatorAspect {

    /**
     * 根据被拦截的方法名分派到getValue或validateMetaConstraint的处理
     */
    @Around(value = "validate()")
    public Object doValidate(ProceedingJoinPoint pjp) throws Throwable {

        // The pointcut matches only getValue and validateMetaConstraint, so any other name is
        // handled as validateMetaConstraint.
        if ("getValue".equals(pjp.getSignature().getName()))
            return getValue(pjp);
        else
            return validateMetaConstraint(pjp);
    }

    @Pointcut(value = "execution(private * org.hibernate.validator.internal.engine.ValidatorImpl.getValue(java.lang.reflect.Member, Object))" +
            " || execution(private * org.hibernate.validator.internal.engine.ValidatorImpl.validateMetaConstraint(..))")
    public void validate() {
    }

    /**
     * 将空字符串转换为null
     *
     * @param pjp
     * @return
     * @throws Throwable
     */
    private Object getValue(ProceedingJoinPoint pjp) throws Throwable {

        Object value = pjp.proceed(pjp.getArgs());
        // Only String results are changed: "  " becomes null and "a" is kept, while non-strings
        // pass through unchanged.
        if (value instanceof String) value = StringTool.isBlank(value + "") ? null : value;

        return value;
    }

    /**
     * <pre>
     * 对validateMetaConstraint进行拦截，处理数组类型字段的验证：
     * 1.将获取的字段值作为currentValidatedValue属性值；
     * 2.根据当前对象的Class设置它的typeForValidatorResolution属性值；
     * 3.验证每个currentValidatedValue并输出结果：成功或失败；
     * </pre>
     *
     * @param pjp
     * @return
     * @throws Throwable
     */
    private Object validateMetaConstraint(ProceedingJoinPoint pjp) throws Throwable {

        Object[] args = pjp.getArgs();
        Object target = pjp.getTarget();

        // The casts assume Hibernate's parameter order: validation context, value context, then
        // the constraint.
        ValidationContext<?> validationContext = (ValidationContext<?>) args[0];
        ValueContext<?, Object> valueContext = (ValueContext<?, Object>) args[1];
        MetaConstraint<?> metaConstraint = (MetaConstraint<?>) args[2];

        Class<?>[] paramTypes = new Class<?>[]{ValidationContext.class, ValueContext.class, MetaConstraint.class};
        Object[] params = new Object[]{validationContext, valueContext, metaConstraint};
        // When this returns false, the constraint is skipped and reported as passed at the end of
        // the method.
        if ((Boolean) MethodTool.forceInvoke(target, "isValidationRequired", paramTypes,
                params)) {
            // With no current bean there is nothing to read, so the constraint runs against
            // whatever value the context already holds.
            if (valueContext.getCurrentBean() != null) {

                Class<?>[] pTypes = new Class<?>[]{Member.class, Object.class};
                Object[] ps = new Object[]{metaConstraint.getLocation().getMember(), valueContext.getCurrentBean()};

                // 通过方法拦截该调用
                Object valueToValidate = MethodTool.forceInvoke(target, "getValue", pTypes, ps);

                if (ArrayTool.isArray(valueToValidate)) {

                    // 元素类型对应SeriesValidator时整体验证，否则逐个验证数组元素
                    Class<?> elemClass = ArrayTool.getElemClass(valueToValidate);
                    ConstraintValidator<? extends Annotation, Object> validator = //
                            (ConstraintValidator<? extends Annotation, Object>) validationContext.getConstraintValidatorManager()//
                                    .getInitializedValidator(elemClass, metaConstraint
                                            .getDescriptor(), validationContext.getConstraintValidatorFactory());

                    // No validator for the element class, or any validator other than
                    // SeriesValidator, means element-wise checking; a SeriesValidator falls
                    // through so the whole array is validated once.
                    if (validator == null || validator.getClass() != SeriesValidator.class) {

                        // Primitive arrays are no Object[]: each element is read and boxed.
                        Object[] values = new Object[Array.getLength(valueToValidate)];
                        Arrays.setAll(values, i -> Array.get(valueToValidate, i));

                        for (Object value : values) {
                            valueContext.setCurrentValidatedValue(value);

                            // Setting the resolution type to each element's runtime class lets
                            // Hibernate pick a validator for that element; a null element falls
                            // back to the array's element class.
                            FieldTool.forceWrite(metaConstraint.getLocation(), "typeForValidatorResolution", value == null ? elemClass : value.getClass());

                            boolean pass = metaConstraint.validateConstraint(validationContext, valueContext);
                            // The first failing element ends the loop, so for [1, -1, 5] under a
                            // positive-number rule, 5 is never checked.
                            if (!pass) return false;
                        }
                        return true;
                    }
                }
                // Non-array values, and arrays handled by SeriesValidator, are validated as a
                // single value.
                valueContext.setCurrentValidatedValue(valueToValidate);
            }
            return metaConstraint.validateConstraint(validationContext, valueContext);
        }
        return true;
    }
}
