/*
 * Reads three fields of class_513: its class_514 list and two class_344 buttons.
 * RecipeBookWidgetMixin uses them to hand the INVENTORY alpha to each one whenever class_507's
 * method_25394 runs.
 */
package com.draderio.mixin;

import java.util.List;

import net.minecraft.class_344;
import net.minecraft.class_513;
import net.minecraft.class_514;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_513.class)
public interface RecipeBookResultsAccessor {
	@Accessor("field_3131")
	List<class_514> dradeRio$getResultButtons();

	@Accessor("field_3128")
	class_344 dradeRio$getNextPageButton();

	@Accessor("field_3130")
	class_344 dradeRio$getPrevPageButton();
}
