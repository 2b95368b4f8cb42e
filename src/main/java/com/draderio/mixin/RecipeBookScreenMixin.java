/*
 * After class_10260's method_64513 runs, a class_490 screen gets a new position through
 * dradeRio$setX and dradeRio$setY. That position is a base from the recipe book and screen sizes
 * plus the current INVENTORY offset. All three accessors are cast from the same screen object.
 */
package com.draderio.mixin;

import com.draderio.hud.HudElement;
import com.draderio.hud.HudOffsetsState;

import net.minecraft.class_10260;
import net.minecraft.class_4185;
import net.minecraft.class_490;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_10260.class)
public abstract class RecipeBookScreenMixin {
	@Inject(method = "method_64513(Lnet/minecraft/class_4185;)V", at = @At("TAIL"))
	private void dradeRio$reapplyInventoryOffsetAfterToggle(class_4185 b, CallbackInfo ci) {
		class_10260<?> screen = (class_10260<?>) (Object) this;
		// Other class_10260 subclasses keep whatever position method_64513 left.
		if (!(screen instanceof class_490)) {
			return;
		}

		var off = HudOffsetsState.current(HudElement.INVENTORY);
		HandledScreenAccessor<?> ha = (HandledScreenAccessor<?>) screen;
		ScreenAccessor sa = (ScreenAccessor) screen;
		RecipeBookScreenAccessor acc = (RecipeBookScreenAccessor) screen;

		int baseX = acc.dradeRio$getRecipeBook().method_2595(sa.dradeRio$getWidth(), ha.dradeRio$getBackgroundWidth());
		// Integer division here: dradeRio$getHeight of 240 and dradeRio$getBackgroundHeight of 166
		// give 37, and an offset y of 10 then stores 47.
		int baseY = (sa.dradeRio$getHeight() - ha.dradeRio$getBackgroundHeight()) / 2;
		ha.dradeRio$setX(baseX + off.x());
		ha.dradeRio$setY(baseY + off.y());
	}
}
