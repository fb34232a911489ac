package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import org.jetbrains.annotations.NotNull;

public abstract class DelegatingKotlinType extends wn4 {
   public DelegatingKotlinType() {
      super(null);
   }

   @Override
   @NotNull
   public a74 getAnnotations() {
      return this.getDelegate().getAnnotations();
   }

   @NotNull
   public abstract wn4 getDelegate();

   /**
    * Returning false here makes toString print a placeholder instead of calling getDelegate.
    */
   public boolean isComputed() {
      return true;
   }

   @Override
   @NotNull
   public String toString() {
      return this.isComputed() ? this.getDelegate().toString() : "<Not computed yet>";
   }

   @Override
   @NotNull
   public List<po4> 嚫垜垜曓垜渆垜() {
      return this.getDelegate().嚫垜垜曓垜渆垜();
   }

   @Override
   @NotNull
   public final zo4 嚫垜曓渆嚫嚫嚫曓垜() {
      wn4 delegate = this.getDelegate();

      // Follow nested delegates down to the innermost type.
      while(delegate instanceof DelegatingKotlinType) {
         delegate = ((DelegatingKotlinType)delegate).getDelegate();
      }

      return (zo4)delegate;
   }

   @Override
   @NotNull
   public no4 垜曓曓嚫垜渆垜垜渆() {
      return this.getDelegate().垜曓曓嚫垜渆垜垜渆();
   }

   @Override
   @NotNull
   public MemberScope 曓嚫嚫渆渆嚫曓() {
      return this.getDelegate().曓嚫嚫渆渆嚫曓();
   }

   @Override
   public boolean 渆渆嚫垜曓垜() {
      return this.getDelegate().渆渆嚫垜曓垜();
   }
}
