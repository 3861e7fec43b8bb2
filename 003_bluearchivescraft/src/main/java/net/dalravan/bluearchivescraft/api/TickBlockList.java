/*
 * Holds two program-wide lists of tickable block entities, a current one and a pending one; the
 * synchronized wrappers lock each single call, but iterating a list still needs a lock on that
 * list.
 */
package net.dalravan.bluearchivescraft.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TickBlockList {
    public static final List<ITickBlockEntity> blockEntityTickers = Collections.synchronizedList(new ArrayList<>());
    public static final List<ITickBlockEntity> pendingBlockEntityTickers = Collections.synchronizedList(new ArrayList<>());
}
