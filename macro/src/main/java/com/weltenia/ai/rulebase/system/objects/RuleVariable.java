/*
 * Evaluates one node of a rule expression by reflectively invoking a Method, with arguments drawn
 * from other RuleVariables, and caches the returned value. getVariable evaluates lazily, so
 * argument variables are evaluated on first read. reset clears the cache unless the variable is
 * constant. A preset value, for example one bound through a source slot, short-circuits the method
 * call.
 */
package com.weltenia.ai.rulebase.system.objects;

import com.weltenia.ai.rulebase.system.objects.interfaces.Expression;
import com.weltenia.framework.object.BusinessObject;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.List;

import lombok.SneakyThrows;

import org.apache.commons.lang.ClassUtils;

public class RuleVariable extends BusinessObject implements Expression {

	/**
	 * Marks a literal null: eval yields null without calling any method.
	 */
	boolean nullValue = false;

	boolean evaluationDone = false;

	public boolean constant = false;// if true it is not allowed to reset this variable

	/**
	 * Set when the returned value does not fit clazz; the variable is then left unset.
	 */
	boolean evaluationError = false;

	private RuleVariable objectToCallMethodOn = null;

	private Class<?> clazz;
	
	Method methodCall;
		
	boolean staticMethodCall;
	
	List<RuleVariable> methodArguments;
	
	private Object variable;

	public RuleVariable(boolean isNullValue) {
		this.nullValue = isNullValue;
		this.clazz = null;
		this.methodCall = null;
		this.staticMethodCall = false;
		this.methodArguments = null;
		this.name = null;
	}

	public RuleVariable(Class<?> clazz, String name, Method methodCall, boolean staticMethodCall, List<RuleVariable> methodArguments) {
		this.clazz = clazz;
		this.methodCall = methodCall;
		this.staticMethodCall = staticMethodCall;
		this.methodArguments = methodArguments;
		this.name = name;
	}

	@Override
	public void eval() {
		if (this.isNullValue()) {
			this.variable = null;
			this.evaluationDone = true;

			return;
		}

		// Values bound by setVariable, or kept by a constant after reset, are returned without
		// invoking the method.
		if (this.variable != null) {
			// Variable is already set
			evaluationDone = true;
			return;
		}

		if (getMethodArguments() == null) {
			System.out.println("");
		}

		Object arguments[] = new Object[getMethodArguments().size()];

		for (int i = 0; i < getMethodArguments().size(); ++i) {
			arguments[i] = getMethodArguments().get(i).getVariable();
		}

		Object result;

		// The static path catches access and argument failures and leaves result null. Other
		// exceptions, and all exceptions on the instance path, propagate, with checked ones thrown
		// unchecked via SneakyThrows.
		if (isStaticMethodCall()) {
			try {
				// lets the compiler accept the catch of the sneakily thrown checked exception
				if (false) {
					throw (IllegalAccessException) null;
				}
				result = invokeMethodCall(null, arguments);
			} catch (IllegalAccessException e) {
				System.out.println("");

				e.printStackTrace();

				result = null;
			} catch (IllegalArgumentException e) {
				System.out.println("");

				e.printStackTrace();

				result = null;
			}
		} else {
			result = invokeMethodCall(this.getObjectToCallMethodOn(), arguments);
		}

		// Assignability allows boxing, so an Integer result fits a clazz of int.class; a null
		// result is always accepted.
		if (result != null && !ClassUtils.isAssignable(result.getClass(), this.clazz, true)) {
			this.evaluationError = true;
		} else {
			this.setVariable(result);
		}

		evaluationDone = true;
	}

	@SneakyThrows
	private Object invokeMethodCall(Object object, Object arguments[]) {
		Object result;
		
		// Packs trailing arguments into an array when the last parameter is an array and the last
		// argument is not; a null last argument is passed as the array only when it stands in the
		// array's place.
		if (this.getMethodCall().getParameterTypes().length > 0 && arguments.length > 0){
			int parameterTypeIndexWithVarArgs = this.getMethodCall().getParameterTypes().length;
			
			int argumentsIndexWithVarArgs = parameterTypeIndexWithVarArgs - 1;
			
			if (this.getMethodCall().getParameterTypes()[argumentsIndexWithVarArgs].isArray() && (arguments[arguments.length - 1] == null ? arguments.length != parameterTypeIndexWithVarArgs : arguments[arguments.length - 1].getClass().isArray() == false)){
				int length = arguments.length;
				
				// For f(String, Integer...) called with ("x", 1, 2, 3), vararg2 gets length 4 - 2
				// + 1 = 3 and holds 1, 2, 3, so the call receives ("x", [1, 2, 3]).
				if (length > 1 && length > parameterTypeIndexWithVarArgs){
					Object vararg2 = Array.newInstance(this.getMethodCall().getParameterTypes()[argumentsIndexWithVarArgs].getComponentType(), length - parameterTypeIndexWithVarArgs + 1);
					
					int vararg2Index = 0;
					
					for (int i = parameterTypeIndexWithVarArgs - 1; i < length; ++i){
						Array.set(vararg2, vararg2Index, arguments[parameterTypeIndexWithVarArgs - 1 + vararg2Index]);
						
						++vararg2Index;
					}
					
					arguments[argumentsIndexWithVarArgs] = vararg2;
					
					Object finalArguments[] = new Object[parameterTypeIndexWithVarArgs];
					
					for (int i = 0; i < finalArguments.length; ++i){
						finalArguments[i] = arguments[i];
					}
					
					result = this.getMethodCall().invoke(object, finalArguments);
					
					return result;								
				}else{
					// Otherwise only the last argument is wrapped, so ("x", 5) becomes ("x", [5]);
					// the array's element type is the parameter's component type.
					Class<?> componentType = this.getMethodCall().getParameterTypes()[argumentsIndexWithVarArgs].getComponentType();
					
					if (length < parameterTypeIndexWithVarArgs){
						Object finalArguments[] = new Object[parameterTypeIndexWithVarArgs];
						
						System.arraycopy(arguments, 0, finalArguments, 0, length);
						
						finalArguments[argumentsIndexWithVarArgs] = Array.newInstance(componentType, 0);
						
						return this.getMethodCall().invoke(object, finalArguments);
					}
					
					Object vararg = Array.newInstance(componentType, 1);
					
					Array.set(vararg, 0, arguments[length - 1]);
					
					arguments[length - 1] = vararg;
					
					result = this.getMethodCall().invoke(object, arguments);
					
					return result;
				}
			}			
		}
		
		result = this.getMethodCall().invoke(object, arguments);
		
		return result;
	}
	
	public Object getVariable() {
		if (evaluationDone == false) {
			this.eval();
		}

		return this.variable;
	}

	@Override
	public void reset() {
		// A constant keeps its value but still clears evaluationDone, so the next eval returns
		// that value without a call.
		if (!this.isConstant())
			this.variable = null;
		evaluationDone = false;
		evaluationError = false;
	}

	public void setVariable(Object variable) {
		this.variable = variable;
	}

	public boolean isNullValue() {
		return nullValue;
	}

	public void setNullValue(boolean nullValue) {
		this.nullValue = nullValue;
	}

	public Class<?> getClazz() {
		return clazz;
	}

	/**
	 * Evaluates the target variable on demand, so the target is computed before this method's
	 * call.
	 */
	public Object getObjectToCallMethodOn() {
		return this.objectToCallMethodOn.getVariable();
	}

	public void setObjectToCallMethodOn(RuleVariable objectToCallMethodOn) {
		this.objectToCallMethodOn = objectToCallMethodOn;
	}

	public Method getMethodCall() {
		return methodCall;
	}

	public boolean isStaticMethodCall() {
		return staticMethodCall;
	}

	public List<RuleVariable> getMethodArguments() {
		return methodArguments;
	}

	public boolean isEvaluationError() {
		return evaluationError;
	}

	public boolean isConstant() {
		return constant;
	}

	public void setConstant(boolean constant) {
		this.constant = constant;
	}
}
