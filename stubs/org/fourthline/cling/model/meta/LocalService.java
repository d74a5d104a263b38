// Stand-in for Cling's local service (org.fourthline.cling.model.meta.LocalService), written from this app's callers.
// In place of SOAP control, a controller invokes an action by name with its arguments as strings.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.binding.annotations.UpnpAction;
import org.fourthline.cling.binding.annotations.UpnpInputArgument;
import org.fourthline.cling.binding.annotations.UpnpOutputArgument;
import org.fourthline.cling.model.ModelUtil;
import org.fourthline.cling.model.ServiceManager;
import org.fourthline.cling.model.action.ActionException;
import org.fourthline.cling.model.profile.RemoteClientInfo;
import org.fourthline.cling.model.types.ErrorCode;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;
import org.fourthline.cling.model.types.UnsignedIntegerTwoBytes;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.Map;

public class LocalService<T> {

    private final UDAServiceType serviceType;
    private final Map<String, Method> actions;
    private ServiceManager<T> manager;

    /**
     * The constructor takes only the type and a map from action name to method, unlike Cling's,
     * which takes the service type, a service id, actions and state variables and validates them.
     */
    public LocalService(UDAServiceType serviceType, Map<String, Method> actions) {
        this.serviceType = serviceType;
        this.actions = actions;
    }

    public UDAServiceType getServiceType() {
        return serviceType;
    }

    public ServiceManager<T> getManager() {
        return manager;
    }

    public void setManager(ServiceManager<T> manager) {
        this.manager = manager;
    }

    /**
     * Runs one action the way a control request would: the string arguments are converted to the
     * method's parameter types, a RemoteClientInfo parameter gets the client, and the outputs come
     * back as strings by argument name.
     */
    public Map<String, String> invoke(String actionName, Map<String, String> input) throws ActionException {
        Method method = actions.get(actionName);
        if (method == null) {
            throw new ActionException(ErrorCode.INVALID_ACTION, actionName);
        }
        Class<?>[] types = method.getParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i] == RemoteClientInfo.class) {
                // Each RemoteClientInfo parameter gets the loopback address here, whereas Cling
                // fills it from the request that carried the call.
                args[i] = new RemoteClientInfo(InetAddress.getLoopbackAddress());
                continue;
            }
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof UpnpInputArgument) {
                    String name = ((UpnpInputArgument) annotation).name();
                    try {
                        args[i] = valueOf(types[i], input.get(name));
                    } catch (RuntimeException e) {
                        throw new ActionException(ErrorCode.INVALID_ARGS, name + "=" + input.get(name));
                    }
                }
            }
        }
        Object implementation = manager.getImplementation();
        Object result;
        try {
            result = method.invoke(implementation, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof ActionException) {
                throw (ActionException) e.getCause();
            }
            throw new ActionException(ErrorCode.ACTION_FAILED, String.valueOf(e.getCause()));
        } catch (IllegalAccessException e) {
            throw new ActionException(ErrorCode.ACTION_FAILED, e.toString());
        }
        Map<String, String> output = new LinkedHashMap<String, String>();
        for (UpnpOutputArgument out : method.getAnnotation(UpnpAction.class).out()) {
            Object value = result;
            if (!out.getterName().isEmpty()) {
                Object owner = result != null ? result : implementation;
                try {
                    value = owner.getClass().getMethod(out.getterName()).invoke(owner);
                } catch (Exception e) {
                    throw new ActionException(ErrorCode.ACTION_FAILED, out.getterName() + ": " + e);
                }
            }
            output.put(out.name(), ModelUtil.toValueString(value));
        }
        return output;
    }

    private static Object valueOf(Class<?> type, String value) {
        if (value == null) {
            throw new IllegalArgumentException("missing");
        }
        if (type == String.class) {
            return value;
        }
        if (type == boolean.class) {
            if (value.equals("1") || value.equalsIgnoreCase("true") || value.equalsIgnoreCase("yes")) {
                return true;
            }
            if (value.equals("0") || value.equalsIgnoreCase("false") || value.equalsIgnoreCase("no")) {
                return false;
            }
        } else if (type == UnsignedIntegerFourBytes.class) {
            return new UnsignedIntegerFourBytes(Long.parseLong(value.trim()));
        } else if (type == UnsignedIntegerTwoBytes.class) {
            return new UnsignedIntegerTwoBytes(Long.parseLong(value.trim()));
        } else if (type.isEnum()) {
            for (Object constant : type.getEnumConstants()) {
                if (constant.toString().equals(value)) {
                    return constant;
                }
            }
        }
        throw new IllegalArgumentException(value);
    }
}
