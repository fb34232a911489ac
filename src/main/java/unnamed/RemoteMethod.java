/*
 * Turns a reflected service-interface method into an invocable object. It parses the method's
 * annotations into a request factory, rejects return types that cannot be used, and passes both
 * the method and the factory to CallFactory.create. invoke may return null.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import retrofit2.Utils;

public abstract class RemoteMethod<T> {
    // Validates the method's return type before creating the call for it.
    public static <T> RemoteMethod<T> fromMethod(Retrofit retrofit, Method method) {

        // Parsing runs before the return-type checks, so annotation errors are reported first.
        AnnotationParser requestFactory = AnnotationParser.parse(retrofit, method);

        Type returnType = method.getGenericReturnType();
        // Rejects types such as List<T> or List<? extends X>, which cannot be resolved to a
        // concrete type.
        if (Utils.hasUnresolvableType(returnType)) {
            throw Utils.methodError(method,
                    "Method return type must not include a type variable or wildcard: %s", returnType);
        }
        if (returnType == void.class) {
            throw Utils.methodError(method, "Service methods cannot return void.");
        }

        return CallFactory.create(retrofit, method, requestFactory);
    }

    @Nullable
    public abstract T invoke(Object[] args);
}
