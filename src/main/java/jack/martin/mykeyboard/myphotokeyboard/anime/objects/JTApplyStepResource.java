/*
 * Holds an apply step class, an external provider class and an arbitrary resource object. All
 * three are set only in the constructor and are read back through getters, since the class has no
 * setters.
 */
package jack.martin.mykeyboard.myphotokeyboard.anime.objects;

public class JTApplyStepResource {

    private Class applyStepType;
    private Class externalProviderType;
    private Object resource;

    public JTApplyStepResource(Class applyStepType, Class externalProviderType, Object resource) {
        this.applyStepType = applyStepType;
        this.externalProviderType = externalProviderType;
        this.resource = resource;
    }

    public Class getApplyStepType() {
        return applyStepType;
    }

    public Class getExternalProviderType() {
        return externalProviderType;
    }

    public Object getResource() {
        return resource;
    }
}
