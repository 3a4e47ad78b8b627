/*
 * Hosts two MyCorpusFragment pages in a ViewPager2 and links them to a TabLayout through a
 * TabLayoutMediator, drawing each tab as a custom TextView. init runs initUi before initViewPager,
 * because the pager reads mTabs and the fragments already added to the adapter. initListener then
 * wires the back and search buttons, restyles tabs when the selection changes, and tracks the
 * current page. The selected page index plus one is stored in CorpusDecorateViewModel.searchType,
 * and the search button forwards it to CorpusSearchActivity. The mediator is attached in
 * initViewPager and detached in onDestroy.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.fastchat

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixrovia.common.adapter.MyFragmentAdapter
import com.ixrovia.common.base.BaseFragment2
import com.ixrovia.common.utils.JumpUtils
import com.ixrovia.common.utils.Utils
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.databinding.CorpusDecorateFragmentBinding

class CorpusDecorateFragment : BaseFragment2<CorpusDecorateFragmentBinding>() {


    /**
     * Created on first use and bound to this fragment, so the pages live in this fragment's
     * lifecycle.
     */
    private val myFragmentAdapter: MyFragmentAdapter by lazy { MyFragmentAdapter(this) }

    private lateinit var mTabs: Array<String>//定义装tab的栏目成员变量

    private  var mTabsIcon: Array<Int?>? = null
    private lateinit var viewModel: CorpusDecorateViewModel
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel =
            ViewModelProvider(this)[CorpusDecorateViewModel::class.java]
    }
    override fun init() {
        initUi()
        initViewPager()
        initListener()
    }

    private fun initUi() {
        // Tab order must match the order of the fragments added below and the
        // position-to-searchType mapping in onPageSelected.
        mTabs = arrayOf<String>("个人话术","通用")
        mTabsIcon = arrayOf<Int?>(0,0)//定义装tab的icon必须放资源ID进去
        // Position 0 gets argument "1" and position 1 gets "2", the same values onPageSelected
        // stores as searchType (position + 1).
        myFragmentAdapter.addFragment(MyCorpusFragment.newInstance("1"))
        myFragmentAdapter.addFragment(MyCorpusFragment.newInstance("2"))

    }

    private fun initViewPager() {
        binding.viewpager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // The limit equals the page count (2), so both pages are kept alive instead of being
        // recreated on swipe.
        binding.viewpager.offscreenPageLimit = mTabs.size
        binding.viewpager.adapter = myFragmentAdapter

        // The lambda runs once for each page when the mediator attaches. Each tab is built from
        // mTabs[position].
        mediator = TabLayoutMediator(
            binding.tabLayout, binding.viewpager, true
        ) { tab, position ->
            val tabView = TextView(context)
            tabView.text = mTabs[position]
            tabView.textSize = 16f
            // Only the first tab is styled as selected here, because it is the page shown first.
            // The other tabs keep the TextView's default color until changeSelect runs for them.
            if (position == 0){
                tabView.paint.isFakeBoldText = true
                context?.let {
                    tabView.setTextColor(if (Utils.isDarkMode(it)) ContextCompat.getColor(it, R.color.color_D1D1D1) else ContextCompat.getColor(it, R.color.color_2b2b2b)) }
            }

            // changeSelect casts this custom view back to a TextView, so every tab must get one
            // here.
            tab.customView = tabView
        }
        // Tabs are only created once the mediator is attached, after the adapter has been set
        // above.
        mediator.attach()
    }
    private fun initListener(){
        setOnClickListener(binding.llBack, binding.llAction){
            when(it){
                binding.llBack->{
                    activity?.let {
                        // Avoids calling finish again on an activity that is already closing.
                        if (!it.isFinishing) {
                            it.finish()
                        }
                    }
                }
                binding.llAction->{
                    var bundle = Bundle()
                    // Passes 1 or 2, depending on the current page, so the search is limited to
                    // that page's kind.
                    bundle.putInt("searchType",viewModel.searchType)
                    JumpUtils.goNext(it.context,CorpusSearchActivity::class.java,"bundle",bundle,false)
                }
            }
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                changeSelect(tab,true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                changeSelect(tab,false)

            }

            // Reselecting a tab keeps its current styling.
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        binding.viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Maps page 0 to 1 and page 1 to 2. Before any callback fires, the view model's
                // default of 1 matches the first page.
                viewModel.searchType = position+1
            }
        })
    }

    /**
     * Updates the tab text weight and color for its selection state.
     */
    private fun changeSelect(tab: TabLayout.Tab?, isSelect: Boolean) {
        // The cast throws if the tab or its custom view is null, so this relies on the TextView
        // set in the mediator lambda.
        val tabView = tab?.customView as TextView
        tabView.paint.isFakeBoldText = isSelect
        context?.let {
            tabView.setTextColor(
                if (isSelect) {
                    // Uses the same selected colors as the first tab's initial styling, with light
                    // text in dark mode and dark text otherwise.
                    if (Utils.isDarkMode(it)) ContextCompat.getColor(it, R.color.color_D1D1D1) else ContextCompat.getColor(it, R.color.color_2b2b2b)
                } else {
                    if (Utils.isDarkMode(it)) ContextCompat.getColor(it, R.color.color_5A5A5A) else ContextCompat.getColor(it, R.color.color_B7B7B7)

                })
        }
    }

    override fun observeActions() {

    }

    companion object {
        fun newInstance(): CorpusDecorateFragment {
            return CorpusDecorateFragment()
        }
    }
    private lateinit var mediator: TabLayoutMediator

    override fun onDestroy() {
        super.onDestroy()
        // Unhooks the tab layout from the pager. Because mediator is lateinit, this expects
        // initViewPager to have run.
        mediator.detach()
    }
}
