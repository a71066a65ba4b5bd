/*
 * Source of extra per-step resources; a lambda can supply it, as KeyboardStepsTest does.
 */
package core;

import jack.martin.mykeyboard.myphotokeyboard.anime.objects.JTApplyStepResource;

import java.util.List;

/**
 * Supplies other resources for apply steps; the factories take it and may be given null.
 */
public interface ApplyStepsResourcesFactory {

    List<JTApplyStepResource> getApplyStepResources();
}
