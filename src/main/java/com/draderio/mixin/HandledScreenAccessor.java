/*
 * Generated accessors on class_465: field_2776 and field_2800 can be read and written, while
 * field_2792 and field_2779 are read-only, letting the screen mixins recompute the screen's
 * placement.
 */
package com.draderio.mixin;

import net.minecraft.class_1703;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_465.class)
public interface HandledScreenAccessor<T extends class_1703> {
	@Accessor("field_2776")
	int dradeRio$getX();

	@Accessor("field_2776")
	void dradeRio$setX(int x);

	@Accessor("field_2800")
	int dradeRio$getY();

	@Accessor("field_2800")
	void dradeRio$setY(int y);

	@Accessor("field_2792")
	int dradeRio$getBackgroundWidth();

	@Accessor("field_2779")
	int dradeRio$getBackgroundHeight();
}
