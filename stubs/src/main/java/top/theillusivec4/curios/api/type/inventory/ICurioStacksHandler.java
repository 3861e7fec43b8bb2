// Stand-in for top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler, which can't be had here.
package top.theillusivec4.curios.api.type.inventory;

public interface ICurioStacksHandler {
    IDynamicStackHandler getStacks();

    int getSlots();

    /** A fixed number of slots. */
    class Handler implements ICurioStacksHandler {
        private final IDynamicStackHandler stacks;

        public Handler(int size) {
            this.stacks = new IDynamicStackHandler.Handler(size);
        }

        @Override
        public IDynamicStackHandler getStacks() {
            return stacks;
        }

        @Override
        public int getSlots() {
            return stacks.getSlots();
        }
    }
}
