// Stand-in for JBuilder's XYLayout, which no package registry serves: a small absolute layout that
// puts each component where its XYConstraints say, in a container of the width and height set.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

public class XYLayout implements LayoutManager2
{
  int width, height;
  Map<Component, XYConstraints> places = new HashMap<Component, XYConstraints>();

  public XYLayout()
  {
  }

  public void setWidth(int width)
  {
    this.width = width;
  }

  public void setHeight(int height)
  {
    this.height = height;
  }

  public void addLayoutComponent(Component comp, Object constraints)
  {
    places.put(comp, (XYConstraints) constraints);
  }

  public void addLayoutComponent(String name, Component comp)
  {
  }

  public void removeLayoutComponent(Component comp)
  {
    places.remove(comp);
  }

  public Dimension preferredLayoutSize(Container parent)
  {
    Insets in = parent.getInsets();
    return new Dimension(width + in.left + in.right, height + in.top + in.bottom);
  }

  public Dimension minimumLayoutSize(Container parent)
  {
    return preferredLayoutSize(parent);
  }

  public Dimension maximumLayoutSize(Container parent)
  {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public float getLayoutAlignmentX(Container parent)
  {
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container parent)
  {
    return 0.5f;
  }

  public void invalidateLayout(Container parent)
  {
  }

  public void layoutContainer(Container parent)
  {
    Insets in = parent.getInsets();
    for (Component c : parent.getComponents())
    {
      XYConstraints k = places.get(c);
      if (k == null)
        continue;
      Dimension d = c.getPreferredSize();
      c.setBounds(in.left + k.x, in.top + k.y, k.width < 0 ? d.width : k.width, k.height < 0 ? d.height : k.height);
    }
  }
}
