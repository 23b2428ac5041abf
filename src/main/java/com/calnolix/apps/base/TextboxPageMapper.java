/*
 * Id mapper for text boxes that resolves each id with getPageId on the manager, reached through
 * the owning SlideDataListener.
 */
package com.calnolix.apps.base;

import com.calnolix.apps.base.textbox.IdMapper;

class TextboxPageMapper implements IdMapper {
    final SlideDataListener parent;

    TextboxPageMapper(SlideDataListener parent) {
        this.parent = parent;
    }

    @Override
    public int mapId(int id) {
        return parent.manager.getPageId(id);
    }
}
