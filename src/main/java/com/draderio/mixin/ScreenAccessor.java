/*
 * Exposes class_437's field_22789 and field_22790 as ints for RecipeBookScreenMixin's position
 * math.
 */
package com.draderio.mixin;

import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_437.class)
public interface ScreenAccessor {
	@Accessor("field_22789")
	int dradeRio$getWidth();

	@Accessor("field_22790")
	int dradeRio$getHeight();
}
