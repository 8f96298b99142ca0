/*
 * Draws the workstation container screen: worker info rows, the chosen job's output name, a
 * progress bar and a details tooltip. refreshLabels runs from init and on every tick, and rebuilds
 * the cached text only when a menu data slot, the worker name or the currency snapshot has
 * changed. The draw methods only paint those caches. Buttons send menu button clicks whose id is a
 * job index, RECOVER or DEPOSIT. Data slot 14 picks the tooltip content: 3 formats with
 * MixedPayments, any other positive value with LightmanCurrency, and 0 shows emerald rates.
 */
package com.briletro.client;

import com.briletro.compat.currency.LightmanCurrency;
import com.briletro.compat.currency.MixedPayments;
import com.briletro.job.WorkJob;
import com.briletro.job.WorkJobs;
import com.briletro.job.WorkstationKind;
import com.briletro.menu.WorkstationMenu;
import com.briletro.worker.WorkerStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;

public final class WorkstationScreen extends AbstractContainerScreen<WorkstationMenu> {
    /**
     * An empty paymentSpeed means the speed text is not drawn.
     */
    private Button recover; private Button deposit; private String paymentSpeed=""; private static final ResourceLocation TEXTURE=new ResourceLocation("briletro","textures/gui/workstation.png");
    /**
     * previousData keeps the data slot values seen at the last refresh for change checks; lines
     * holds the four info rows drawn at y 21 to 51.
     */
    private final int[] previousData=new int[WorkstationMenu.DATA_SIZE]; private final String[] lines=new String[4];
    private final Component[] supplyLabels=new Component[4];
    /**
     * Horizontal positions of the four supply labels, in the same order as supplyLabels, all drawn
     * at y 90.
     */
    private static final int[] SUPPLY_X={40,96,148,202};
    private final Component outputLabel=Component.m_237115_("gui.briletro.output");
    /**
     * cachedCurrency is compared by reference, so any new snapshot object counts as a change.
     */
    private String cachedName="",cachedTitle="",targetName=""; private List<Component> details=List.of(); private boolean refreshed; private Object cachedCurrency;
    /**
     * The inventory label position (43,149) matches where its text is drawn.
     */
    public WorkstationScreen(WorkstationMenu menu, Inventory inventory, Component title){super(menu,inventory,title);f_97726_=248;f_97727_=236;f_97730_=43;f_97731_=149;String[] keys={"food","tool1","tool2","wages"};for(int i=0;i<keys.length;i++)supplyLabels[i]=Component.m_237115_("gui.briletro."+keys[i]);}
    /**
     * init creates new buttons, so refreshed is cleared to make refreshLabels rebuild every label
     * and set the new buttons' visibility and text.
     */
    @Override protected void m_7856_(){super.m_7856_();m_142416_(Button.m_253074_(Component.m_237115_("gui.briletro.previous"),b->select(-1)).m_252987_(f_97735_+8,f_97736_+61,20,18).m_253136_());m_142416_(Button.m_253074_(Component.m_237115_("gui.briletro.next"),b->select(1)).m_252987_(f_97735_+220,f_97736_+61,20,18).m_253136_());recover=m_142416_(Button.m_253074_(Component.m_237115_("gui.briletro.recover"),b->f_96541_.f_91072_.m_105208_(f_97732_.f_38840_,WorkstationMenu.RECOVER)).m_252987_(f_97735_+155,f_97736_+5,85,16).m_253136_());recover.f_93624_=f_97732_.value(9)>0;deposit=m_142416_(Button.m_253074_(Component.m_237113_("+"),b->f_96541_.f_91072_.m_105208_(f_97732_.f_38840_,WorkstationMenu.DEPOSIT)).m_252987_(f_97735_+218,f_97736_+100,20,16).m_257505_(Tooltip.m_257550_(Component.m_237115_("gui.briletro.deposit_help"))).m_253136_());refreshed=false;refreshLabels();}
    /**
     * Expects at least one job for this kind. The index wraps both ways: with 5 jobs, index 0 and
     * direction -1 sends 4.
     */
    private void select(int direction){List<WorkJob> jobs=WorkJobs.forKind(f_97732_.kind);f_96541_.f_91072_.m_105208_(f_97732_.f_38840_,Math.floorMod(f_97732_.targetIndex()+direction,jobs.size()));}
    @Override public void m_181908_(){super.m_181908_();refreshLabels();}
    private void refreshLabels(){
        // Falls back to the menu's initial name when no level is loaded or the entity id does not
        // resolve.
        String name=f_97732_.initialWorkerName;
        // the worker's entity id is split over two 16-bit data slots
        if(f_96541_.f_91073_!=null){Entity entity=f_96541_.f_91073_.m_6815_(f_97732_.value(12)&0xFFFF|(f_97732_.value(13)&0xFFFF)<<16);if(entity!=null)name=entity.m_5446_().getString();}
        boolean changed=!refreshed||!name.equals(cachedName);
        // A snapshot is taken only when slot 14 is positive; otherwise null is cached.
        Object currency=f_97732_.value(14)>0?LightmanCurrency.snapshot():null;
        changed|=currency!=cachedCurrency;
        cachedCurrency=currency;
        // Every slot is compared and copied even after a change is found, so previousData always
        // holds the latest values.
        for(int i=0;i<previousData.length;i++){int value=f_97732_.value(i);changed|=previousData[i]!=value;previousData[i]=value;}
        if(!changed)return;
        // The title is clipped to 140 px while the recover button is shown and to 232 px
        // otherwise. Nutrition slots are in hundredths and divided with integer division, so 1850
        // shows as 18. The job name is clipped to 184 px.
        refreshed=true;cachedName=name;deposit.f_93624_=f_97732_.value(14)==3;recover.f_93624_=f_97732_.value(9)>0;recover.m_93666_(Component.m_237110_(f_97732_.value(14)==3?"gui.briletro.collect_credit":f_97732_.value(14)>0?"gui.briletro.collect_change":"gui.briletro.recover_count",f_97732_.value(9)));cachedTitle=f_96547_.m_92834_(f_96539_.getString(),recover.f_93624_?140:232);lines[0]=shortText(Component.m_237110_("gui.briletro.worker",f_97732_.value(8)==0?Component.m_237115_("gui.briletro.status.unassigned"):Component.m_237113_(name)));lines[1]=shortText(Component.m_237110_("gui.briletro.status_label",Component.m_237115_(f_97732_.status().translationKey())));lines[2]=shortText(Component.m_237110_("gui.briletro.skill",Component.m_237115_("skill.briletro."+f_97732_.kind.skill),f_97732_.value(5),f_97732_.xp()));lines[3]=shortText(Component.m_237110_("gui.briletro.nutrition",f_97732_.value(1)/100,f_97732_.value(2)/100));WorkJob job=WorkJobs.forKind(f_97732_.kind).get(f_97732_.targetIndex());targetName=f_96547_.m_92834_(Component.m_237115_(job.outputItem().m_5524_()).getString(),184);List<Component> tooltip=new ArrayList<>(2);
        // Slot 27 is formatted with a unit of 100; in other modes the text is blank.
        paymentSpeed=f_97732_.value(14)==3?Component.m_237110_("gui.briletro.pay_speed",MixedPayments.format(f_97732_.value(27),100L)).getString():"";
        // Each of the three branches sets details and returns. Mode 3 adds an unpaid line only for
        // the UNPAID status. In the cash branch, rare finds appear only for METAL jobs with
        // rareFinds, and mode 2 adds an unavailable note. Slot 3 divided by 10 gives whole
        // percent, so 455 shows 45. The emerald branch uses the cycle key and cost line only when
        // the cost per output is positive.
        if(f_97732_.value(14)==3){long unit=f_97732_.money(28);tooltip.add(Component.m_237110_("gui.briletro.mixed_speed",MixedPayments.format(f_97732_.value(27),100L),f_97732_.value(10)));tooltip.add(Component.m_237110_("gui.briletro.mixed_daily",MixedPayments.format(f_97732_.money(15),unit)));tooltip.add(Component.m_237110_("gui.briletro.mixed_cycle",MixedPayments.format(f_97732_.money(19),unit),job.outputCount()));tooltip.add(Component.m_237110_("gui.briletro.mixed_balance",MixedPayments.format(f_97732_.money(23),unit),MixedPayments.format(f_97732_.money(32),unit)));tooltip.add(Component.m_237115_("gui.briletro.mixed_ratio"));tooltip.add(Component.m_237115_("gui.briletro.mixed_coins"));tooltip.add(Component.m_237115_("gui.briletro.deposit_help"));if(f_97732_.status()==WorkerStatus.UNPAID)tooltip.add(Component.m_237115_("gui.briletro.mixed_unpaid"));details=List.copyOf(tooltip);return;}if(f_97732_.value(14)>0){tooltip.add(Component.m_237110_("gui.briletro.cash_rate",f_97732_.value(3)/10,f_97732_.value(10),LightmanCurrency.format(f_97732_.money(15))));tooltip.add(Component.m_237110_("gui.briletro.cash_cycle",job.outputCount(),LightmanCurrency.format(f_97732_.money(19))));tooltip.add(Component.m_237110_("gui.briletro.cash_change",LightmanCurrency.format(f_97732_.money(23))));tooltip.add(Component.m_237115_("gui.briletro.cash_help"));if(f_97732_.kind==WorkstationKind.METAL&&job.rareFinds())tooltip.add(Component.m_237115_("gui.briletro.cash_rare"));if(f_97732_.value(14)==2)tooltip.add(Component.m_237115_("gui.briletro.cash_unavailable"));details=List.copyOf(tooltip);return;}tooltip.add(Component.m_237110_(job.emeraldCostPerOutput()>0?"gui.briletro.rate_cycle":"gui.briletro.rate",f_97732_.value(3)/10,f_97732_.value(10),f_97732_.value(11)));if(job.emeraldCostPerOutput()>0)tooltip.add(Component.m_237110_("gui.briletro.cycle_cost",job.outputCount(),job.emeraldCostPerOutput()));details=List.copyOf(tooltip);
    }
    /**
     * Clips to 232 px, the width available for the info rows.
     */
    private String shortText(Component text){return f_96547_.m_92834_(text.getString(),232);}
    /**
     * Slot 3 is clamped to 0..1000 and scaled to a 160 px bar, so 500 fills 80 px. A lighter 1 px
     * line then covers the bar's top edge.
     */
    @Override protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY){graphics.m_280163_(TEXTURE,f_97735_,f_97736_,0.0F,0.0F,f_97726_,f_97727_,256,256);int progress=Math.max(0,Math.min(1000,f_97732_.value(3)))*160/1000;graphics.m_280509_(f_97735_+44,f_97736_+81,f_97735_+44+progress,f_97736_+85,0xFF78AB83);graphics.m_280509_(f_97735_+44,f_97736_+81,f_97735_+44+progress,f_97736_+82,0xFFB7D59C);}
    /**
     * paymentSpeed is right-aligned so that it ends at x 205.
     */
    @Override protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY){graphics.m_280056_(f_96547_,cachedTitle,8,7,0xFFF2E5C4,false);graphics.m_280056_(f_96547_,lines[0],8,21,0xFFE1E7E8,false);graphics.m_280056_(f_96547_,lines[1],8,31,0xFFD2DFDC,false);graphics.m_280056_(f_96547_,lines[2],8,41,0xFFB9CEDB,false);graphics.m_280056_(f_96547_,lines[3],8,51,0xFFD5D4BC,false);graphics.m_280137_(f_96547_,targetName,124,66,0xFFF2E5C4);for(int i=0;i<supplyLabels.length;i++)graphics.m_280653_(f_96547_,supplyLabels[i],SUPPLY_X[i],90,0xFFE1E7E8);graphics.m_280614_(f_96547_,outputLabel,43,120,0xFFE1E7E8,false);if(!paymentSpeed.isEmpty())graphics.m_280056_(f_96547_,paymentSpeed,205-f_96547_.m_92895_(paymentSpeed),120,0xFFB7D59C,false);graphics.m_280614_(f_96547_,f_169604_,43,149,0xFFE1E7E8,false);}
    /**
     * The details tooltip appears over the progress bar area (x 43 to 205, y 79 to 88) or the box
     * at x 176 to 232, y 89 to 100, relative to the panel.
     */
    @Override public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick){m_280273_(graphics);super.m_88315_(graphics,mouseX,mouseY,partialTick);m_280072_(graphics,mouseX,mouseY);if(mouseX>=f_97735_+43&&mouseX<f_97735_+205&&mouseY>=f_97736_+79&&mouseY<f_97736_+88||mouseX>=f_97735_+176&&mouseX<f_97735_+232&&mouseY>=f_97736_+89&&mouseY<f_97736_+100)graphics.m_280677_(f_96547_,details,Optional.empty(),mouseX,mouseY);}
}
