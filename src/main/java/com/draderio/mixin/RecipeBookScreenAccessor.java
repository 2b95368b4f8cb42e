/*
 * Reads the class_507 held by class_10260, which RecipeBookScreenMixin asks for a base left
 * position via method_2595.
 */
package com.draderio.mixin;

import net.minecraft.class_10260;
import net.minecraft.class_507;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_10260.class)
public interface RecipeBookScreenAccessor {
	@Accessor("field_54474")
	class_507<?> dradeRio$getRecipeBook();
}
