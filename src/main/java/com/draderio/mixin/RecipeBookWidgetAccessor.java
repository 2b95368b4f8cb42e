/*
 * Exposes the class_507 parts that RecipeBookWidgetMixin restyles, and calls method_64367 and
 * method_64366 directly. That mixin adds the INVENTORY offset at their RETURN, so values read
 * through these invokers already include it while a class_490 or class_481 screen is current.
 */
package com.draderio.mixin;

import java.util.List;

import net.minecraft.class_342;
import net.minecraft.class_507;
import net.minecraft.class_512;
import net.minecraft.class_513;
import net.minecraft.class_5676;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_507.class)
public interface RecipeBookWidgetAccessor {
	@Accessor("field_3094")
	List<class_512> dradeRio$getTabButtons();

	@Accessor("field_3088")
	class_5676<Boolean> dradeRio$getToggleCraftableButton();

	@Accessor("field_3089")
	class_342 dradeRio$getSearchField();

	@Accessor("field_3086")
	class_513 dradeRio$getRecipesArea();

	@Invoker("method_64367")
	int dradeRio$invokeGetLeft();

	@Invoker("method_64366")
	int dradeRio$invokeGetTop();
}
